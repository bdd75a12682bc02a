/* Stand-in for the vendor mini-program widget SDK's settings: whether the widgets take touches. */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

public class GodzillaWidgetConfig {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
