// Stand-in for the Matisse library (com.zhihu.matisse), written for this app.
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken with the camera is stored: the public Pictures directory (isPublic) or the
 * app's own Pictures directory, shared with the camera through the FileProvider of authority.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
