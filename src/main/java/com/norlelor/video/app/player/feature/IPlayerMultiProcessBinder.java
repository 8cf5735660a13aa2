/*
 * Defines a one-method Binder interface that sends a Bundle to another process and gets a Bundle
 * back, in the usual AIDL layout. A caller wraps an IBinder with Stub.asInterface, which returns
 * the local object for a same-process binder and otherwise a Proxy2 that marshals the call. Proxy2
 * writes the interface token, a presence flag and the Bundle, then sends transaction 1.
 * Stub.onTransact checks the token, unmarshals the Bundle, calls exchangeBundle and writes the
 * result back in the same flag-then-Bundle form, so both sides must agree on the descriptor and
 * the code.
 */
package com.norlelor.video.app.player.feature;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlayerMultiProcessBinder
  extends IInterface
{
  public abstract Bundle exchangeBundle(Bundle paramBundle);
  
  public static abstract class Stub
    extends Binder
    implements IPlayerMultiProcessBinder
  {
    public Stub()
    {
      // Registering the descriptor lets queryLocalInterface on this binder return this object, so
      // asInterface skips the proxy for callers in the same process.
      attachInterface(this, "com.norlelor.video.app.player.feature.IPlayerMultiProcessBinder");
    }
    
    public static IPlayerMultiProcessBinder asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.norlelor.video.app.player.feature.IPlayerMultiProcessBinder");
      if ((localIInterface != null) && ((localIInterface instanceof IPlayerMultiProcessBinder))) {
        return (IPlayerMultiProcessBinder)localIInterface;
      }
      return new Proxy2(paramIBinder);
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    {
      switch (paramInt1)
      {
      default: 
        boolean bool;
        try
        {
          bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }
        catch (RemoteException localRemoteException)
        {
          throw rethrow(localRemoteException);
        }
        return bool;
      // IBinder.INTERFACE_TRANSACTION
      case 1598968902: 
        paramParcel2.writeString("com.norlelor.video.app.player.feature.IPlayerMultiProcessBinder");
        return true;
      case 1: 
        // A parcel whose token differs from the descriptor written by Proxy2.exchangeBundle is
        // rejected before any payload is read.
        paramParcel1.enforceInterface("com.norlelor.video.app.player.feature.IPlayerMultiProcessBinder");
        // A leading int of 0 means the caller sent null; any other value means a Bundle follows.
        Bundle localBundle = exchangeBundle(paramParcel1.readInt() != 0 ? (Bundle)Bundle.CREATOR.createFromParcel(paramParcel1) : null);
        // The no-exception header must come first because the proxy calls readException before it
        // reads the result.
        paramParcel2.writeNoException();
        if (localBundle != null)
        {
          paramParcel2.writeInt(1);
          localBundle.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        return true;
      }
    }
    
    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
      throws T
    {
      throw (T)paramThrowable;
    }
    
    private static class Proxy2
      implements IPlayerMultiProcessBinder
    {
      private IBinder remote;
      
      Proxy2(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }
      
      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }
      
      @Override
      public Bundle exchangeBundle(Bundle paramBundle)
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.norlelor.video.app.player.feature.IPlayerMultiProcessBinder");
          if (paramBundle != null)
          {
            localParcel1.writeInt(1);
            paramBundle.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Flags 0 make the call synchronous, so the reply parcel is filled by the time transact
          // returns.
          this.remote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.readInt() != 0 ? (Bundle)Bundle.CREATOR.createFromParcel(localParcel2) : null;
        }
        catch (RemoteException localRemoteException)
        {
          throw rethrow(localRemoteException);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
