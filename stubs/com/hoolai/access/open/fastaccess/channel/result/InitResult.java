// Stand-in for the FastSdk platform SDK's init result; SdkManager only serializes it.
package com.hoolai.access.open.fastaccess.channel.result;

public class InitResult {
}
