package com.belvanex.cloud.ui.dahua.callback;

public interface GoToPlayCallback {
    /**
     * @param type     DeviceListActivity.GOTO_LIVE, GOTO_LOCAL or GOTO_CLOUD
     * @param position row of the channel list
     */
    void gotoPlay(int type, int position);
}
