/* Stand-in for the Airpay payment SDK (a billing service no registry serves): one payment's answer, as Result reads it. */
package com.airpay.airpaysdk_simplifiedotp;

import java.io.Serializable;

public class Transaction implements Serializable {
    private final String amount;
    private final String merchantTransactionId;
    private final String transactionId;
    private final String status;

    Transaction(String amount, String merchantTransactionId, String transactionId, String status) {
        this.amount = amount;
        this.merchantTransactionId = merchantTransactionId;
        this.transactionId = transactionId;
        this.status = status;
    }

    public String getTRANSACTIONAMT() {
        return amount;
    }

    public String getMERCHANTTRANSACTIONID() {
        return merchantTransactionId;
    }

    public String getTRANSACTIONID() {
        return transactionId;
    }

    public String getSTATUS() {
        return status;
    }
}
