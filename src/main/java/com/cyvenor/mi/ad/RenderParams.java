/*
 * Plain holder of render options with public enabled and closable flags. title and subtitle are
 * set at construction, so neither starts null. Only toString goes through Dispatcher, with id 175.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.dispatch.Dispatcher;

public class RenderParams {
    public boolean enabled;
    public boolean closable;
    public String title = "";
    public String subtitle = "";

    @Override
    public String toString() {
        return (String) Dispatcher.mo(new Object[]{175, this});
    }
}
