/*
 * A mini app subtype created by copying another app through the superclass copy constructor.
 */
package com.zentania.sdk;

/** A mini app of the SDK's own (type 4). */
class InternalMiniApp extends ZentaniaMiniApp {
    InternalMiniApp(ZentaniaMiniApp other) {
        super(other);
    }
}
