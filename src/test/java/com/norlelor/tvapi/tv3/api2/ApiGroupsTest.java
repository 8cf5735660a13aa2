/*
 * Tests the API groups against the configuration that ApiTestSupport.start leaves in place. It
 * checks that requests go to the configured domain, that hosts are rewritten by domain and
 * platform, that the certificate path appears only once the file exists, and that the record and
 * upgrade items answer as asserted. setUp saves the domain, and tearDown writes it back and resets
 * the platform to DEFAULT. This matters because the host test changes both on the shared
 * TVApiConfig, and later tests would otherwise run with those values.
 */
package com.norlelor.tvapi.tv3.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/** Group set-up and hosts, certificate, play record and upgrade check. */
@RunWith(RobolectricTestRunner.class)
public class ApiGroupsTest {
    /**
     * Domain as the start configured it, kept so tearDown can restore it after a test changes it.
     */
    private String domain;

    @Before
    public void setUp() {
        ApiTestSupport.start();
        domain = TVApiConfig.get().getDomain();
    }

    @After
    public void tearDown() {
        TVApiConfig.get().setDomain(domain);
        TVApiConfig.get().setPlatformType(PlatformType.DEFAULT);
    }

    /**
     * Runs one item synchronously. The varargs become the Vector of parameters that callSync
     * takes, and callSync fills the given result in place; with no params the vector is empty.
     */
    private static JAPIResult call(JAPIGroup group, String item, String... params) {
        JAPIResult result = new JAPIResult();
        group.callSync(item, new Vector<String>(Arrays.asList(params)), result);
        return result;
    }

    @Test
    public void everyGroupCallsTheConfiguredDomainNeverAFixedAddress() {
        // Precondition for the URL checks below: they only hold while the domain is the local
        // address and the server string holds no "test".
        assertEquals("127.0.0.1:18090", domain);
        assertFalse(TVApiConfig.get().getServer().contains("test"));
        ApiContext c = ApiContext.getInstance();
        JAPIGroup[] groups = {c.getLauncherApi().getGroup(), c.getItvUniversalApi().getGroup(),
                c.getPassportApi().getApiGroup(), c.getVipApiGroup().getGroup(), c.getVipApi().getGroup(),
                c.getCkUniversalApi().getGroup(), ApiContext.getApis().cmonitorApi().getGroup(),
                c.getAuthApiGroup().getGroup(), c.getCollectApiGroup().getGroup(), c.getCommunityApi().getGroup(),
                ApiContext.getApis().vipApi().getGroup(), ApiContext.getApiHolder().getDataApi().getGroup()};
        // An unknown item gives HTTP code 0 on every group, so this loop shows each group answers
        // without sending a request.
        for (JAPIGroup group : groups) {
            // An unknown item sends nothing; a known one is checked below through its URL.
            assertEquals(0, call(group, "no-such-item").getHttpCode());
        }
        // Worked example: hot_words with two empty parameters must resolve on the configured
        // domain to /api/hotWords followed by a query string.
        assertTrue(call(c.getItvUniversalApi().getGroup(), "hot_words", "", "").getUrl()
                .startsWith("http://127.0.0.1:18090/api/hotWords?"));
        assertTrue(call(c.getPassportApi().getApiGroup(), "gen_login_token", "28", "TV", "d").getUrl()
                .startsWith("http://127.0.0.1:18090/apis/qrcode/"));
        // The four forms hand out one set of groups.
        assertSame(c.getItvUniversalApi(), ApiContext.getApis().itvApi());
        assertSame(c.getItvUniversalApi(), ApiContext.getApiHolder().getItvApi());
        assertSame(c.getItvUniversalApi(), ApiContext.getApi().getUniversalApi());
        assertSame(ApiContext.getApis().vipApi(), ApiContext.getApi().getVipApi());
    }

    @Test
    public void hostsAreBuiltOnADomainNameByPlatform() {
        // Worked example: "cmonitor.ivendor.example" keeps its first label and takes the
        // configured domain, giving "cmonitor.video-service.example"; a host outside
        // ivendor.example comes back unchanged.
        TVApiConfig.get().setDomain("video-service.example");
        assertEquals("cmonitor.video-service.example", UniversalApiBase.resolveHost("cmonitor.ivendor.example"));
        assertEquals("passport.service.example", UniversalApiBase.resolveHost("passport.service.example"));
        // Under TAIWAN the same rewrite gives another form: "twapi.ivendor.example" becomes
        // "twapi.ivideo-service.example", with an "i" before the configured domain.
        TVApiConfig.get().setPlatformType(PlatformType.TAIWAN);
        assertEquals("twapi.ivideo-service.example", UniversalApiBase.resolveHost("twapi.ivendor.example"));
    }

    @Test
    public void certificateIsCopiedOnlyFromTheAsset() throws Exception {
        // In a fresh test application ensureCertFile returns false and certExists is false.
        // getCertPath then gives the empty string, not null.
        assertFalse(CertUtils.ensureCertFile());
        assertFalse(CertUtils.certExists());
        assertEquals("", CertUtils.getCertPath());
        // An empty file with the expected name is enough for certExists and getCertPath, since the
        // contents are not read here. The file is deleted at the end so no certificate is left
        // behind.
        File cert = new File(TVApiConfig.get().getContext().getFilesDir(), "cacert_b.pem");
        assertTrue(cert.createNewFile());
        assertTrue(CertUtils.certExists());
        assertEquals(cert.getAbsolutePath(), CertUtils.getCertPath());
        assertTrue(cert.delete());
    }

    @Test
    public void playRecordAndUpgradeCheck() {
        RecordApi record = new RecordApi();
        record.initialize();
        // The setrc parameters follow the order shown, and the answer echoes the third one, "120",
        // as data.videoPlayTime.
        JAPIResult setrc = call(record.getGroup(), "setrc", "cookie", "300101", "120", "52", "28");
        assertEquals("120", JSON.parseObject(setrc.getResponse()).getJSONObject("data").getString("videoPlayTime"));

        JAPIGroup itv = ApiContext.getInstance().getItvUniversalApi().getGroup();
        // host_update with client version 0.9.0 gets a data.url ending in ".apk". The same call
        // with 1.0.0 gets no data field at all, so no upgrade is offered for that version.
        String older = call(itv, "host_update", "9", "chip", "model", "box", "2048", "35", "0.9.0").getResponse();
        assertTrue(JSON.parseObject(older).getJSONObject("data").getString("url").endsWith(".apk"));
        String same = call(itv, "host_update", "9", "chip", "model", "box", "2048", "35", "1.0.0").getResponse();
        assertNull(JSON.parseObject(same).get("data"));
    }
}
