/*
 * Filter kind 3; it adds nothing, so the base class rule decides visibility.
 */
package com.zentania.sdk;

/** Filter kind 3: shows over the listed packages. */
class PackageFilter extends ZentaniaApplicationFilterList {
    PackageFilter() {
        super(3);
    }
}
