/*
 * Extends the switch list item data with an optional panel: a title, a subtitle and a visibility
 * flag that SwitchPanelViewHolder reads when binding.
 */
package com.calverex.industry.account.widget;

import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;

public class SwitchPanelBean extends SwitchTextBean {

    /**
     * Hidden by default, so the panel shows only after setPanelVisible(true) is called.
     */
    private boolean panelVisible = false;

    private String panelTitle;

    private String panelSubTitle;

    public String getPanelSubTitle() {
        return panelSubTitle;
    }

    public void setPanelSubTitle(String panelSubTitle) {
        this.panelSubTitle = panelSubTitle;
    }

    public String getPanelTitle() {
        return panelTitle;
    }

    public void setPanelTitle(String panelTitle) {
        this.panelTitle = panelTitle;
    }

    public void setPanelVisible(boolean panelVisible) {
        this.panelVisible = panelVisible;
    }

    public boolean isPanelVisible() {
        return panelVisible;
    }
}
