package com.norlelor.tvapi.tv3.api2;

import android.content.Context;

import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackSender;
import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.cert.LabelStrings;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.storage.PreferenceStore;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.core.DataApiGroup;

/**
 * The one set of API groups. Callers reach it in four forms (getInstance(), getApis(), getApiHolder(),
 * getApi()); every getter hands out the same group, set up on first use.
 */
public final class ApiContext {
    private static final String TAG = "ApiContext";
    private static final ApiContext INSTANCE = new ApiContext();
    private static final Apis APIS = new Apis();
    private static final ApiHolder API_HOLDER = new ApiHolder();
    private static final UniversalApis UNIVERSAL_APIS = new UniversalApis();

    private final LauncherApi mLauncherApi = new LauncherApi();
    private final ItvUniversalApi mItvApi = new ItvUniversalApi();
    private final PassportApi mPassportApi = new PassportApi();
    private final VipApiGroup mVipApiGroup = new VipApiGroup();
    private final VipUniversalApi mVipUniversalApi = new VipUniversalApi();
    private final VipApi mVipApi = new VipApi();
    private final CkUniversalApi mCkApi = new CkUniversalApi();
    private final CmonitorUniversalApi mCmonitorApi = new CmonitorUniversalApi();
    private final AuthApiGroup mAuthApiGroup = new AuthApiGroup();
    private final CollectApiGroup mCollectApiGroup = new CollectApiGroup();
    private final CommunityApi mCommunityApi = new CommunityApi();
    private final RecordApi mRecordApi = new RecordApi();
    private final DataApiGroup mDataApiGroup = new DataApiGroup();

    private ApiContext() {
    }

    /**
     * The start of the API layer, run once by the application: the context and the API domain (string
     * setting api_domain), the preference store, the labels of the platform, the certificate, every group,
     * and the pingback factory.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TVApiConfig.get().setContext(app);
        int domainId = app.getResources().getIdentifier("api_domain", "string", app.getPackageName());
        if (domainId != 0) {
            TVApiConfig.get().setDomain(app.getString(domainId));
        }
        ApiLog.log(TAG, "initialize, domain=" + TVApiConfig.get().getDomain());
        PreferenceStore.getInstance().setContext(app);
        LabelStrings.useTaiwanLabels();
        CertUtils.ensureCertFile();
        for (UniversalApiBase group : INSTANCE.groups()) {
            group.initialize();
        }
        PingbackFactory.initliaze(new PingbackSender());
    }

    private UniversalApiBase[] groups() {
        return new UniversalApiBase[]{mLauncherApi, mItvApi, mPassportApi, mVipApiGroup, mVipUniversalApi, mVipApi,
                mCkApi, mCmonitorApi, mAuthApiGroup, mCollectApiGroup, mCommunityApi, mRecordApi, mDataApiGroup};
    }

    private static <T extends UniversalApiBase> T ready(T group) {
        group.initialize();
        return group;
    }

    public static ApiContext getInstance() {
        return INSTANCE;
    }

    public static Apis getApis() {
        return APIS;
    }

    public static ApiHolder getApiHolder() {
        return API_HOLDER;
    }

    public static UniversalApis getApi() {
        return UNIVERSAL_APIS;
    }

    /** The launcher group (register, time, tab info, page data). */
    public LauncherApi getLauncherApi() {
        return ready(mLauncherApi);
    }

    public ItvUniversalApi getItvUniversalApi() {
        return ready(mItvApi);
    }

    public ItvUniversalApi getItvApi() {
        return getItvUniversalApi();
    }

    public PassportApi getPassportApi() {
        return ready(mPassportApi);
    }

    public CollectApiGroup getCollectApiGroup() {
        return ready(mCollectApiGroup);
    }

    public CommunityApi getCommunityApi() {
        return ready(mCommunityApi);
    }

    public CkUniversalApi getCkUniversalApi() {
        return ready(mCkApi);
    }

    public AuthApiGroup getAuthApiGroup() {
        return ready(mAuthApiGroup);
    }

    public VipApiGroup getVipApiGroup() {
        return ready(mVipApiGroup);
    }

    /** The VIP activity group (tv_show). */
    public VipUniversalApi getVipApi() {
        return ready(mVipUniversalApi);
    }

    /** The groups in the form itvApi(), passportApi(), vipApi() (orders and coupons), cmonitorApi(). */
    public static final class Apis {
        public ItvUniversalApi itvApi() {
            return INSTANCE.getItvUniversalApi();
        }

        public PassportApi passportApi() {
            return INSTANCE.getPassportApi();
        }

        public VipApi vipApi() {
            return ready(INSTANCE.mVipApi);
        }

        public CmonitorUniversalApi cmonitorApi() {
            return ready(INSTANCE.mCmonitorApi);
        }
    }

    /** The groups in the form getItvApi(), getDataApi(). */
    public static final class ApiHolder {
        public ItvUniversalApi getItvApi() {
            return INSTANCE.getItvUniversalApi();
        }

        public DataApiGroup getDataApi() {
            return ready(INSTANCE.mDataApiGroup);
        }
    }

    /** The groups in the form getUniversalApi(), getVipApi() (orders and coupons). */
    public static final class UniversalApis {
        public ItvUniversalApi getUniversalApi() {
            return INSTANCE.getItvUniversalApi();
        }

        public VipApi getVipApi() {
            return ready(INSTANCE.mVipApi);
        }
    }
}
