/*
 * Creates engines that share one process-wide ItemTypeRegistry and registers the built-in item
 * views and card types into it. create first runs registerAll on the static registry, which loads
 * the item styles and fills the registry once, guarded by a static flag. It then wraps that
 * registry and the Context in a new factory. createEngine gives the engine the registry's four
 * maps and the Context as services, so every engine sees the same map instances. Types added later
 * through any factory go into that shared registry and are visible to every engine holding those
 * maps.
 */
package com.norlelor.video.lib.share.uikit2;

import android.content.Context;
import android.view.View;

import com.norlelor.video.app.epg.home.component.card.SmallWindowCard;
import com.norlelor.video.app.epg.home.component.card.TabGroupCard;
import com.norlelor.video.app.epg.home.component.item.widget.ComplexItemCloudView;
import com.norlelor.video.app.epg.home.component.item.SmallWindowItem;
import com.norlelor.video.app.epg.home.component.item.SmallWindowSourceItem;
import com.norlelor.video.app.epg.home.component.item.SmallWindowSourceView;
import com.norlelor.video.app.epg.home.component.item.SmallWindowView;
import com.norlelor.video.app.epg.uikit.card.ListCard;
import com.norlelor.video.app.epg.uikit.item.LoginItem;
import com.norlelor.video.app.epg.uikit.view.LoginItemView;
import com.norlelor.video.lib.share.flatbuffer.itemstyle.ItemStyleLoader;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.item.AppItemData;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;
import com.norlelor.video.lib.share.uikit2.item.EndMarkerItem;
import com.norlelor.video.lib.share.uikit2.item.FlowCardData;
import com.norlelor.video.lib.share.uikit2.item.HistoryItemData;
import com.norlelor.video.lib.share.uikit2.item.LiveCornerItem;
import com.norlelor.video.lib.share.uikit2.item.MyCenterLoginItem;
import com.norlelor.video.lib.share.uikit2.item.RecordItemData;
import com.norlelor.video.lib.share.uikit2.item.SettingItem;
import com.norlelor.video.lib.share.uikit2.item.SettingItemAltData;
import com.norlelor.video.lib.share.uikit2.item.SpacerItem;
import com.norlelor.video.lib.share.uikit2.item.SubscribeItemData;
import com.norlelor.video.lib.share.uikit2.item.UpgradeSettingItem;
import com.norlelor.video.lib.share.uikit2.item.VipInfoData;
import com.norlelor.video.lib.share.uikit2.item.VipItem2Data;
import com.norlelor.video.lib.share.uikit2.item.VipItemData;
import com.norlelor.video.lib.share.uikit2.card.BannerCard;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.CoverFlowCard;
import com.norlelor.video.lib.share.uikit2.card.GridCard;
import com.norlelor.video.lib.share.uikit2.card.HistoryCard;
import com.norlelor.video.lib.share.uikit2.card.LoadingCard;
import com.norlelor.video.lib.share.uikit2.card.ScrollCard;
import com.norlelor.video.lib.share.uikit2.card.SpaceCard;
import com.norlelor.video.lib.share.uikit2.card.StandardCard;
import com.norlelor.video.lib.share.uikit2.card.TitleCard;
import com.norlelor.video.lib.share.uikit2.registry.CardFactoryMap;
import com.norlelor.video.lib.share.uikit2.registry.DataBinderMap;
import com.norlelor.video.lib.share.uikit2.registry.ItemClassMap;
import com.norlelor.video.lib.share.uikit2.registry.ViewBinderMap;
import com.norlelor.video.lib.share.uikit2.view.AppItemView;
import com.norlelor.video.lib.share.uikit2.view.FlowCardView;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;
import com.norlelor.video.lib.share.uikit2.view.HistoryAllEntryItemView;
import com.norlelor.video.lib.share.uikit2.view.LoadingView;
import com.norlelor.video.lib.share.uikit2.view.SettingItemView;
import com.norlelor.video.lib.share.uikit2.view.StandardItemView;
import com.norlelor.video.lib.share.uikit2.view.SubscribeCollectionItemView;
import com.norlelor.video.lib.share.uikit2.view.SubscribeItemView;
import com.norlelor.video.lib.share.uikit2.view.VipItem2View;
import com.norlelor.video.lib.share.uikit2.view.VipItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.record.RecordItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.userinfo.UserInfoItemData;
import com.norlelor.video.lib.share.uikit2.view.widget.userinfo.VipInfoItemView;

public class UIKitFactory {
    /**
     * Static, so it is shared by every factory in the process: the built-in types go into the one
     * registry once, and every engine reads them from it.
     */
    private static boolean registered = false;

    /**
     * Static and final, so all factories and all the engines they create share one set of maps for
     * the life of the process.
     */
    private static final ItemTypeRegistry REGISTRY = new ItemTypeRegistry();

    private Context context;

    private ItemTypeRegistry registry;

    /**
     * Every factory uses the process's one registry, filled on the first call.
     */
    static UIKitFactory create(Context context) {
        // Runs on every create but registers only the first time; later calls just return a new
        // factory around the same registry.
        registerAll(REGISTRY);
        return new UIKitFactory(context, REGISTRY);
    }

    // Loads the item styles and registers the built-in item views and card types, only on the first call.
    private static void registerAll(ItemTypeRegistry registry) {
        // The flag is set before any registration, so if a step below throws, later calls do not
        // run the block again and the registry keeps whatever was added so far.
        if (!registered) {
            registered = true;
            // Item styles are loaded once per process, in the same guarded block and before any
            // type is registered.
            ItemStyleLoader.getInstance().initItemStyle();
            // All built-ins use the uncached registerView, so their ViewBindings receive a null
            // cache, unlike types added through this class's public registerView. Several codes
            // share one class pair: 201, 212 and 215 all map to LiveCornerItem with
            // StandardItemView, yet each code gets its own ViewBinding holding that code.
            registry.registerView(201, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(210, RecordItemData.class, RecordItemView.class);
            registry.registerView(212, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(215, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(216, VipItemData.class, VipItemView.class);
            registry.registerView(217, VipItemData.class, VipItemView.class);
            registry.registerView(2001, AppItemData.class, AppItemView.class);
            registry.registerView(2002, AppItemData.class, AppItemView.class);
            registry.registerView(2003, AppItemData.class, AppItemView.class);
            registry.registerView(218, MyCenterLoginItem.class, SubscribeCollectionItemView.class);
            registry.registerView(219, MyCenterLoginItem.class, SubscribeCollectionItemView.class);
            registry.registerView(220, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(221, VipItemData.class, VipItemView.class);
            registry.registerView(222, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(223, SettingItem.class, SettingItemView.class);
            registry.registerView(224, SettingItem.class, SettingItemView.class);
            registry.registerView(225, SettingItemAltData.class, SettingItemView.class);
            registry.registerView(226, SettingItem.class, SettingItemView.class);
            registry.registerView(227, UpgradeSettingItem.class, SettingItemView.class);
            registry.registerView(228, SettingItem.class, SettingItemView.class);
            registry.registerView(229, SettingItem.class, SettingItemView.class);
            // Type 230 is registered only when the build reports isSupportCustomer(); otherwise
            // that code has no item class and no view binding.
            if (ProjectManager.getInstance().getBuild().isSupportCustomer()) {
                registry.registerView(230, SettingItem.class, SettingItemView.class);
            }
            registry.registerView(231, SettingItem.class, SettingItemView.class);
            registry.registerView(232, SettingItem.class, SettingItemView.class);
            registry.registerView(233, SettingItem.class, SettingItemView.class);
            registry.registerView(234, SettingItem.class, SettingItemView.class);
            registry.registerView(235, SettingItem.class, SettingItemView.class);
            registry.registerView(237, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(238, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(239, VipItem2Data.class, VipItem2View.class);
            registry.registerView(240, SettingItem.class, SettingItemView.class);
            registry.registerView(241, VipItem2Data.class, VipItem2View.class);
            registry.registerView(242, LiveCornerItem.class, StandardItemView.class);
            // Type 236 is registered in every build except those where isOttTaiwanVersion() is
            // true, which is the opposite of the check around type 2008 below.
            if (!ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
                registry.registerView(236, HistoryItemData.class, HistoryItemView.class);
            }
            registry.registerView(2007, SubscribeItemData.class, SubscribeItemView.class);
            registry.registerView(2004, SpacerItem.class, LoadingView.class);
            registry.registerView(2006, EndMarkerItem.class, HeaderView.class);
            // Types 2009 and 267 register the base item class itself rather than a subclass.
            registry.registerView(2009, BaseItem.class, HistoryAllEntryItemView.class);
            registry.registerView(2010, LoginItem.class, LoginItemView.class);
            registry.registerView(2011, VipInfoData.class, VipInfoItemView.class);
            registry.registerView(243, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(247, LiveCornerItem.class, StandardItemView.class);
            registry.registerView(267, BaseItem.class, ComplexItemCloudView.class);
            registry.registerView(246, SmallWindowItem.class, SmallWindowView.class);
            registry.registerView(248, SmallWindowSourceItem.class, SmallWindowSourceView.class);

            // Card types record only a class in cardFactories, with no item class or view binding.
            registry.registerCard(101, StandardCard.class);
            // Item type 2008 and card 102 are both registered only when isOttTaiwanVersion()
            // returns true, so they share this one check.
            if (ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
                registry.registerView(2008, FlowCardData.class, FlowCardView.class);
                registry.registerCard(102, CoverFlowCard.class);
            }
            registry.registerCard(103, ListCard.class);
            registry.registerCard(104, ScrollCard.class);
            registry.registerCard(111, GridCard.class);
            registry.registerCard(999, LoadingCard.class);
            registry.registerCard(1001, HistoryCard.class);
            registry.registerCard(1002, BannerCard.class);
            registry.registerCard(116, TitleCard.class);
            registry.registerCard(122, TabGroupCard.class);
            registry.registerCard(120, SmallWindowCard.class);
            registry.registerCard(1004, UserInfoItemData.class);
            registry.registerCard(1005, SpaceCard.class);
        }
    }

    /**
     * Private, so instances come only from create, which makes sure the shared registry is filled
     * first.
     */
    private UIKitFactory(Context context, ItemTypeRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    /**
     * Goes to the shared registry and always uses the cached variant, so these views share
     * the registry's viewCache.
     */
    public <V extends View> void registerView(int type, Class<? extends BaseItem> itemCls, Class<V> viewCls) {
        registry.registerViewWithCache(type, itemCls, viewCls);
    }

    public void registerCard(int type, Class<? extends Card> cardCls) {
        // Has the same effect as the registry's registerCard: both put the class into
        // cardFactories under the type.
        registry.registerCardType(type, cardCls);
    }

    public <V extends View> void registerSpecialView(int type, V view) {
        // The view must implement Bindable or the registry throws. It is stored in the shared
        // viewCache under its type, so the process holds one such view instance for that type.
        registry.registerSpecialView(type, view);
    }

    public UIKitEngine createEngine() {
        // Each call makes a new engine, but the maps it is given are the registry's own instances,
        // so registrations made after this call are seen by that engine too.
        UIKitEngine engine = new UIKitEngine();
        engine.provide(ItemClassMap.class, registry.itemClasses);
        engine.provide(CardFactoryMap.class, registry.cardFactories);
        engine.provide(DataBinderMap.class, registry.dataBinders);
        engine.provide(ViewBinderMap.class, registry.viewBinders);
        // The Context is the one this factory was created with; different factories can hold
        // different Contexts while sharing the same maps.
        engine.provide(Context.class, context);
        return engine;
    }
}
