/*
 * Wraps the IM kit behind one singleton: initV2 configures the library once per process, and
 * connect, startConversation and logout forward straight to RongIM. Inside initV2 the order is
 * init with the app key, then message types and item templates, then the extension module swap,
 * the long-press actions and last the connection listener. connect relies on the client having
 * been initialized by initV2.
 */
package com.belvanex.cloud.ui.message.rongyun;

import android.content.Context;

import com.belvanex.cloud.models.message.CustomGifMessage;
import com.belvanex.cloud.models.message.CustomInfoNtfMessage;
import com.belvanex.cloud.models.message.CustomProcessMessage;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.models.message.JJEmployeeMessage;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.CustomizeProcessMessageItemProvider;
import com.belvanex.cloud.ui.message.CustomizeVisitingCardMessageItemProvider;
import com.belvanex.cloud.ui.message.JJEmployeeMessageItemProvider;
import com.belvanex.cloud.ui.message.ExtensionModule.MyExtensionModule;
import com.belvanex.cloud.utils.CommonUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Sets up the IM client once (app key, the app's message types and item templates, the chat input
 * module, the long-press actions, the connection watch) and wraps connect, start-conversation and
 * logout.
 */
public class RongHelper {
    private static final String APP_KEY = "YOUR_RONG_APP_KEY";
    private static final RongHelper INSTANCE = new RongHelper();
    /**
     * Static and only touched inside the synchronized initV2 of the single instance, so concurrent
     * first calls still run the setup once.
     */
    private static boolean initialized;

    private RongHelper() {
    }

    public static RongHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void initV2(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before any step runs, so if a later step throws, further calls return
        // early rather than retry.
        initialized = true;
        RongIM.init(context, APP_KEY);
        // Five message classes are registered here, while only three item templates follow.
        RongIM.registerMessageType(CustomGifMessage.class);
        RongIM.registerMessageType(CustomInfoNtfMessage.class);
        RongIM.registerMessageType(CustomProcessMessage.class);
        RongIM.registerMessageType(CustomVisitingCardMessage.class);
        RongIM.registerMessageType(JJEmployeeMessage.class);
        RongIM.registerMessageTemplate(new CustomizeProcessMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomizeVisitingCardMessageItemProvider());
        RongIM.registerMessageTemplate(new JJEmployeeMessageItemProvider());

        // The app's module replaces the kit's default one, which it extends.
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // The module list may be null; then no default module is found and only the app's module
        // is added.
        if (modules != null) {
            for (IExtensionModule module : modules) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    // Only the first DefaultExtensionModule found is removed; any further ones
                    // stay registered.
                    break;
                }
            }
        }
        if (defaultModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
        }
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());

        // Five long-press actions are added in this order, each given the context passed to
        // initV2.
        RongMessageItemLongClickManager.addForwardMessageItemLongClickAction(context);
        RongMessageItemLongClickManager.addCollectItemLongClickAction(context);
        RongMessageItemLongClickManager.addNetDiskItemLongClickAction(context);
        RongMessageItemLongClickManager.addCustomEmojiItemLongClickAction(context);
        RongMessageItemLongClickManager.addMsgReportItemLongClickAction(context);

        // Another client of the same user took the connection: back to login, which tells the user.
        RongIM.setConnectionStatusListener(status -> {
            // Every other connection state, including ordinary disconnects, is ignored by this
            // listener.
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                // Set before gotoLogin, so the flag is already true when navigation starts.
                JJApp.getInstance().setIsOtherUserLogin(true);
                CommonUtil.gotoLogin(null);
            }
        });
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        // Passes the token and callback straight to the kit; success or failure arrives through
        // the callback, not as a return value.
        RongIM.connect(token, callback);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIM.getInstance().startConversation(context, type, targetId, title);
    }

    public void logout() {
        // Logs out through the kit but leaves initialized true, so a later initV2 call does
        // nothing.
        RongIM.getInstance().logout();
    }
}
