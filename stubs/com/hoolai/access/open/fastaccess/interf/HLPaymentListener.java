// Stand-in for the FastSdk platform SDK's payment listener, written from SdkManager's calls.
package com.hoolai.access.open.fastaccess.interf;

import com.hoolai.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

public interface HLPaymentListener {
    void onPaySuccess(String msg);

    void onPayFailed(String message);

    void onQuerySuccess(List<GoodsInfo> goodsInfoList);
}
