/*
 * Gson target for the credential answer: the credentials sit two levels down in data.token, and
 * only getters are exposed, so callers read a parsed instance and never fill one.
 */
package com.valneto.lanbufflite.upload.http.response;

/**
 * basket/getAliyunSTS: {status, msg, data: {token: {accessKeyId, accessKeySecret, expiration,
 * securityToken}}}.
 */
public class FetchAliSTSResponse {

    private String status;
    private String msg;
    /**
     * Gson leaves this null when the answer has no data object, so check it before calling
     * getToken().
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TokenBean token;

        public TokenBean getToken() {
            return token;
        }

        public static class TokenBean {
            private String accessKeyId;
            private String accessKeySecret;
            /**
             * Kept as the raw string the server sends; nothing here parses or checks it.
             */
            private String expiration;
            private String securityToken;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public String getExpiration() {
                return expiration;
            }

            public String getSecurityToken() {
                return securityToken;
            }
        }
    }
}
