/* Stand-in for the Airpay payment SDK (a billing service no registry serves): it takes no money and answers every
   payment as unpaid, in the list of transactions that activity/Result shows. */
package com.airpay.airpaysdk_simplifiedotp;

import java.util.ArrayList;

public class Payment {
    public static ArrayList<Transaction> pay(String merchantTransactionId, String amount) {
        ArrayList<Transaction> answer = new ArrayList<>();
        answer.add(new Transaction(amount, merchantTransactionId, "", "UNPAID"));
        return answer;
    }
}
