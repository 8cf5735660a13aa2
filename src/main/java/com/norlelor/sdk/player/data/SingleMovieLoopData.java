/*
 * Process-wide singleton that keeps the last album and TV ids in memory and stores two
 * single-movie-loop flags in the "player_setting" preferences through a weakly held Context.
 * setContext must be called before any flag accessor, because contextRef starts null and calling
 * get() on it would throw. Once the Context has been collected, reads return their defaults and
 * writes are dropped without notice.
 */
package com.norlelor.sdk.player.data;

import android.content.Context;

import com.norlelor.data.AppPreference;

import java.lang.ref.WeakReference;

public class SingleMovieLoopData
{
  /**
   * Both ids start as "-1" until a setter replaces them, and they are kept only in memory, never
   * in preferences.
   */
  private String lastAlblumId = "-1";
  private String lastTvId = "-1";

  private WeakReference<Context> contextRef = null;

  public String getLastTvId() {
    return this.lastTvId;
  }

  public void setLastTvId(String tvId)
  {
    this.lastTvId = tvId;
  }

  private static SingleMovieLoopData instance = null;

  /**
   * Creates the instance on the first call, and later calls return that same object.
   */
  public static SingleMovieLoopData getInstance()
  {
    if (instance == null) {
      instance = new SingleMovieLoopData();
    }
    return instance;
  }

  public String getLastAlblumId()
  {
    return this.lastAlblumId;
  }

  public void setLastAlblumId(String albumId)
  {
    this.lastAlblumId = albumId;
  }

  public void setContext(Context ctx)
  {
    // A weak reference keeps this static singleton from holding the Context in memory.
    this.contextRef = new WeakReference<>(ctx);
  }

  /**
   * Returns true both when the key is unset and when the Context is gone.
   */
  public boolean isShowNewSingleMovieLoop() {
    Context context = this.contextRef.get();

    if (context != null) {
      AppPreference preference = new AppPreference(context, "player_setting");

      return preference.getBoolean("isNewSingleMovieLoop", true);
    }

    return true;
  }

  public void setShowNewSingleMovieLoop(boolean isShowNewSingleMovieLoop)
  {
    Context context = this.contextRef.get();

    if (context != null) {
      AppPreference preference = new AppPreference(context, "player_setting");

      preference.save("isNewSingleMovieLoop", isShowNewSingleMovieLoop);
    }
  }

  /**
   * Returns false when the key is unset or the Context is gone, the opposite default of the
   * new-loop flag.
   */
  public boolean isUseSingleMovieLoop()
  {
    Context context = this.contextRef.get();

    if (context != null) {
      AppPreference preference = new AppPreference(context, "player_setting");

      return preference.getBoolean("useSingleMovieLoop", false);
    }

    return false;
  }

  public void setUseSingleMovieLoop(boolean isUseSingleMovieLoop)
  {
    Context context = this.contextRef.get();

    if (context != null) {
      AppPreference preference = new AppPreference(context, "player_setting");

      preference.save("useSingleMovieLoop", isUseSingleMovieLoop);
    }
  }
}
