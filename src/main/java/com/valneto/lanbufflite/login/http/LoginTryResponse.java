/*
 * Carries the reply to a trial application: the organisation's name, its first coach and the
 * platform user, all read-only. The ids here are long, while UserInfo carries coachId and tenantId
 * as strings.
 */
package com.valneto.lanbufflite.login.http;

/**
 * The answer to a trial application: the organisation's name, its first coach and platform user.
 */
public class LoginTryResponse {

    private String name;
    private CoachBean coach;
    private LanpingtaiUser lanpingtaiUser;

    public String getName() {
        return name;
    }

    public CoachBean getCoach() {
        return coach;
    }

    public LanpingtaiUser getLanpingtaiUser() {
        return lanpingtaiUser;
    }

    public static class CoachBean {
        private String name;
        /**
         * A long here, whereas UserInfo.getCoachId returns a String, so code that stores this id
         * next to the login data has to convert it.
         */
        private long id;
        private long tenantId;
        private String tenantName;

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }

        public long getTenantId() {
            return tenantId;
        }

        public String getTenantName() {
            return tenantName;
        }
    }

    public static class LanpingtaiUser {
        private long id;

        public long getId() {
            return id;
        }
    }
}
