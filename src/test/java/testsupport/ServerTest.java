package testsupport;

import com.api.UserViewModel;
import com.api.bean.VipPriceBean;
import com.lib.pay.um.login.AuthModel;
import com.login.UserManager;
import com.login.VipManager;
import com.syrifen.liblibrary.db.sp.SpUtil;
import com.syrifen.liblibrary.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;

import java.util.HashMap;
import java.util.Map;

import standin.ApiServer;

/**
 * A test with the server stand-in running and the app's setting pointing at it.
 */
public abstract class ServerTest extends AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        SpUtil.putString(UserViewModel.SP_NAME, UserViewModel.SP_BASE_URL, server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The profile WeChat hands back for a user. */
    protected static Map<String, String> profile(String openid, String name) {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("name", name);
        profile.put("iconurl", "http://head/" + openid);
        return profile;
    }

    /** Signs a WeChat user in with the server, as LoginActivity does. */
    protected static void signIn(String openid) throws Exception {
        final UserViewModel viewModel = new UserViewModel();
        viewModel.loginWx(new AuthModel(profile(openid, "测试")));
        await(() -> viewModel.loginWxData.getValue() != null);
        UserManager.getInstance().saveLoginBean(viewModel.loginWxData.getValue().getData());
    }

    /** Switches as the server would send them: messageType to the channels it lists. */
    protected static void switches(String json) {
        VipManager.getInstance().saveVipPrice(GsonUtils.fromJson(
                "{\"showPriceTypes\":[],\"messageInfos\":" + json + "}", VipPriceBean.class));
    }
}
