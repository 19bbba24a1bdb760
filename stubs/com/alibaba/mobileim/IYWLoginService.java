// Stand-in for the IM SDK's IYWLoginService (vendor SDK not served): login/logout of the IM account.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
