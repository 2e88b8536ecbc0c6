// Stand-in for the Matisse library (com.zhihu.matisse), written for this app.
package com.zhihu.matisse.filter;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * A rule on the images that may be picked. The system picker this stand-in opens cannot apply
 * such rules, so a filter only records which types it is meant for.
 */
public abstract class Filter {

    /** Bytes in a kilobyte, for sizes such as 5 * K * K. */
    public static final int K = 1024;

    /** The types this filter applies to. */
    protected abstract Set<MimeType> constraintTypes();
}
