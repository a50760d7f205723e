// Stand-in for the WeChat Open SDK's IWXAPI (old com.tencent.mm.sdk package).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
