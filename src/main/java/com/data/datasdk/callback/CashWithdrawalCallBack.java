/*
 * Receives the withdrawal product the user has selected.
 */
package com.data.datasdk.callback;

import com.data.datasdk.modle.CashProduct;

/**
 * 选中的提现产品
 */
public interface CashWithdrawalCallBack {
    void cashMoney(CashProduct product);
}
