// Stand-in for the publisher's billing: there is no billing here, so every payment is unpaid.
package com.android.hlucky.multi;

import com.lorvoza.zjsg.Main;

public class MultiCPCallActivity {
	public void pay(String id) {
		payFail();
	}

	public void paySuccess() {
		Main.NativePayCB(Main.mChargeId, 1);
	}

	public void payFail() {
		Main.NativePayCB(Main.mChargeId, 0);
	}
}
