/*
 * Registers test implementations of two interfaces with ServiceManager2's interface registry. One
 * is a dynamic-proxy account manager that answers as a signed-out user. The other is a page
 * provider that keeps the last builder passed to it. Tests call these helpers before launching the
 * code under test and afterwards read the recorder's fields.
 */
package com.norlelor.video.app.epg.androidtv;

import android.content.Context;

import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IAccountManager;

import java.lang.reflect.Proxy;

/** Roles of other areas that these tests need when this branch lacks them. */
final class Roles {
    /**
     * Holds static helpers only.
     */
    private Roles() {
    }

    /** A signed-out account (no cookie, no user) where no account role is registered. */
    static void signedOutAccountIfMissing() {
        // An existing account helper is left as it is, and nothing is registered.
        if (ServiceManager2.getAccountHelper() != null) {
            return;
        }
        IAccountManager account = (IAccountManager) Proxy.newProxyInstance(Roles.class.getClassLoader(),
                new Class<?>[]{IAccountManager.class}, (proxy, method, args) -> {
                    // Answers every call by its return type: false for boolean, the empty string
                    // for String, the Integer 0 for other primitives, and null for objects. Void
                    // methods also get 0, which the proxy ignores.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == String.class) {
                        return "";
                    }
                    return type.isPrimitive() ? 0 : null;
                });
        // Registered under IAccountManager, so account lookups through ServiceManager2 reach the
        // proxy.
        ServiceManager2.getInterfaceRegistry().register(new ServiceModule("test-account").add(IAccountManager.class, account));
    }

    /** Records the pages asked for, in place of the player's page provider. */
    static final class PlayerPages implements IPlayerPageProvider {
        /**
         * Last builder passed to a player-type start; null until one arrives.
         */
        BasePlayParamBuilder player;
        /**
         * Last builder passed to an album-detail start; null until one arrives.
         */
        AlbumDetailPlayParamBuilder detail;

        @Override
        public void startPlayerPage(Context context, BasePlayParamBuilder builder) {
            player = builder;
        }

        @Override
        public void startAlbumDetailPage(Context context, AlbumDetailPlayParamBuilder builder) {
            detail = builder;
        }

        @Override
        public void startBasePlayerPage(Context context, BasePlayParamBuilder builder) {
            player = builder;
        }

        /**
         * Live pages are not recorded.
         */
        @Override
        public void startLivePlayerPage(Context context, com.norlelor.video.lib.share.common.model.player.LivePlayParamBuilder builder) {
        }

        @Override
        public void startAlbumDetailPlayerPage(Context context, AlbumDetailPlayParamBuilder builder) {
            detail = builder;
        }

        @Override
        public void startPage(Context context, BasePlayParamBuilder builder) {
            player = builder;
        }
    }

    /**
     * Returns the recorder it just registered; tests read its fields after launching the activity.
     */
    static PlayerPages recordPlayerPages() {
        PlayerPages pages = new PlayerPages();
        ServiceManager2.getInterfaceRegistry().register(new ServiceModule("test-pages").add(IPlayerPageProvider.class, pages));
        return pages;
    }
}
