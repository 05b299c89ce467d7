/*
 * Customises the chat input extension by adjusting the lists the base DefaultExtensionModule
 * builds. getPluginModules takes the base plugin list, removes each AudioPlugin or VideoPlugin,
 * and appends six plugins kept in fields. getEmoticonTabs appends one custom tab and ten system
 * tabs to the base tabs. Each new tab receives the RongExtension captured in
 * onAttachedToExtension, so that attach call must run before getEmoticonTabs for the tabs to get a
 * non-null extension.
 */
package com.belvanex.cloud.ui.message.ExtensionModule;

import com.belvanex.cloud.ui.message.emoji.CustomEmotionTab;
import com.belvanex.cloud.ui.message.emoji.SystemEmotionTab;
import com.belvanex.cloud.ui.message.plugin.AudioAndVideoPlugin;
import com.belvanex.cloud.ui.message.plugin.FavoritesPlugin;
import com.belvanex.cloud.ui.message.plugin.LocationPlugin;
import com.belvanex.cloud.ui.message.plugin.SkyDrivePlugin;
import com.belvanex.cloud.ui.message.plugin.VisitingCardPlugin;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.Iterator;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    /**
     * Set only by onAttachedToExtension and read by getEmoticonTabs; it stays null until the
     * module has been attached.
     */
    private RongExtension rongExtension;

    /**
     * Each plugin is created once per module instance, so every call to getPluginModules appends
     * these same objects rather than new ones.
     */
    private SkyDrivePlugin skyDrivePlugin = new SkyDrivePlugin();
    private LocationPlugin locationPlugin = new LocationPlugin();
    private FavoritesPlugin favoritesPlugin = new FavoritesPlugin();
    private VisitingCardPlugin visitingCardPlugin = new VisitingCardPlugin();
    private SightPlugin sightPlugin = new SightPlugin();
    private AudioAndVideoPlugin audioAndVideoPlugin = new AudioAndVideoPlugin();

    /**
     * Edits the list returned by super in place and returns it, so that list must accept remove
     * and add.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);

        // An explicit Iterator is used because iterator.remove() is the way to drop elements
        // during iteration; calling pluginModules.remove inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<IPluginModule> iterator = pluginModules.iterator();

        while (iterator.hasNext()) {
            IPluginModule module = iterator.next();
            // Both AudioPlugin and VideoPlugin are removed and audioAndVideoPlugin is appended
            // below in their place. For example, a base list of four entries, two of them
            // AudioPlugin or VideoPlugin, keeps two and ends with eight.
            if (module instanceof AudioPlugin || module instanceof VideoPlugin) {
                iterator.remove();
            }
        }

        // The additions go after every surviving base plugin, in this fixed order.
        pluginModules.add(audioAndVideoPlugin);
        pluginModules.add(sightPlugin);
        pluginModules.add(skyDrivePlugin);
        pluginModules.add(locationPlugin);
        pluginModules.add(favoritesPlugin);
        pluginModules.add(visitingCardPlugin);

        return pluginModules;
    }

    /**
     * Builds new tab objects on every call and appends them to the base list. The result holds the
     * base tabs plus eleven more: the custom tab first, then system tabs "001" to "010" in
     * ascending order.
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {

        List<IEmoticonTab> emoticonTabs = super.getEmoticonTabs();

        CustomEmotionTab customEmotionTab = new CustomEmotionTab();
        // Hands over whatever rongExtension holds at call time, so this is null if getEmoticonTabs
        // runs before onAttachedToExtension.
        customEmotionTab.setRongExtension(rongExtension);
        emoticonTabs.add(customEmotionTab);

        SystemEmotionTab systemEmotionTab1 = new SystemEmotionTab("001");
        systemEmotionTab1.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab1);

        SystemEmotionTab systemEmotionTab2 = new SystemEmotionTab("002");
        systemEmotionTab2.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab2);

        SystemEmotionTab systemEmotionTab3 = new SystemEmotionTab("003");
        systemEmotionTab3.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab3);

        SystemEmotionTab systemEmotionTab4 = new SystemEmotionTab("004");
        systemEmotionTab4.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab4);

        SystemEmotionTab systemEmotionTab5 = new SystemEmotionTab("005");
        systemEmotionTab5.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab5);

        SystemEmotionTab systemEmotionTab6 = new SystemEmotionTab("006");
        systemEmotionTab6.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab6);

        SystemEmotionTab systemEmotionTab7 = new SystemEmotionTab("007");
        systemEmotionTab7.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab7);

        SystemEmotionTab systemEmotionTab8 = new SystemEmotionTab("008");
        systemEmotionTab8.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab8);

        SystemEmotionTab systemEmotionTab9 = new SystemEmotionTab("009");
        systemEmotionTab9.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab9);

        SystemEmotionTab systemEmotionTab10 = new SystemEmotionTab("010");
        systemEmotionTab10.setRongExtension(rongExtension);
        emoticonTabs.add(systemEmotionTab10);

        return emoticonTabs;
    }

    /**
     * Calls the base implementation first, then keeps the extension for the tabs that
     * getEmoticonTabs creates later.
     */
    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
        this.rongExtension = extension;
    }
}
