package com.belvanex.cloud.ui.base.callback;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 类Description: 抽象类扩展方法，子类实现即可
 */
public interface UiCallback {

    /**
     * 初始化资源ID
     * @return
     */
    int getLayoutId();
    /**
     * 初始化数据、Activity跳转传值或拿值
     * @param savedInstanceState
     */
    void initData(@Nullable Bundle savedInstanceState);
    /**
     * 是否使用EventBus
     * @return
     */
    boolean useEventBus();
}
