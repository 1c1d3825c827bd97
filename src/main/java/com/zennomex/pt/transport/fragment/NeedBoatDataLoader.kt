package com.zennomex.pt.transport.fragment

/**
 * The home tab's pending-panel load; its callbacks reach the fragment through outer.
 */
class NeedBoatDataLoader(val outer: NeedBoatFragment)

/**
 * A listener inside the pending-panel callback; reaches the fragment through outer.outer.outer.
 */
class NeedBoatResponseListener(val outer: NeedBoatOrderCallback)
