/*
 * Holds one content page address, built when the interface is first initialised by appending the
 * app name. Both other constants reuse it.
 */
package app.web.config;

import com.privevia.base.app.Application;

import app.common.CommonUtil;

public interface CmsPageUrls {

    String pageUrl = "http://cms.example/content/page?id=265&app_name="
            + CommonUtil.getAppName(Application.getInstance());

    // 隐私政策页（登录页与隐私弹窗使用）
    String privacyUrl = pageUrl;
    String TERMS_OF_USE_AND_PRIVACY_POLICY_URL_ANDROID = pageUrl;

}
