/*
 * Runnable that captures an ItemBroadcaster together with a tracking list, an entry count and a
 * type; its run passes itself to com.cyvenor.g.d.mv.
 */
package com.cyvenor.mi.ad;

import java.util.ArrayList;

class ItemBroadcaster$2 implements Runnable {
    final ItemBroadcaster owner;
    final int count;
    final ArrayList items;
    final int type;

    ItemBroadcaster$2(ItemBroadcaster owner, int count, ArrayList items, int type) {
        this.owner = owner;
        this.count = count;
        this.items = items;
        this.type = type;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{6450, this});
    }
}
