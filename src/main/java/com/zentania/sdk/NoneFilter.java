/*
 * Filter kind 0, whose shows always answers true whatever the foreground match.
 */
package com.zentania.sdk;

/** No filter: the entry always shows. */
class NoneFilter extends ZentaniaApplicationFilterList {
    NoneFilter() {
        super(0);
    }

    @Override
    boolean shows(boolean matched) {
        return true;
    }
}
