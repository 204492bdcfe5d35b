/*
 * Shows the outcome of a payment returned by the Airpay SDK, read from a serialized list of
 * Transaction objects under the "DATA" extra. Only the first transaction's amount, merchant
 * transaction id, transaction id and status are displayed, and the other labels are set to empty
 * text. The return button closes the screen.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airpay.airpaysdk_simplifiedotp.Transaction;
import com.evrito.sonyAcademy.R;

import java.util.ArrayList;

public class Result extends AppCompatActivity implements View.OnClickListener{
	/**
	 * These start as empty strings so the labels show empty text when the extra list is null.
	 */
	private String getTransactionAmt = "";
	private String getMerchantTransactionId = "";
	private String getTransactionId = "";
	private String getTransactionStatus = "";
	private String getTushar = "";
	private String getName = "";
	private String getAmount = "";


	/**
	 * Replaced by the list deserialized from the intent extras.
	 */
	ArrayList<Transaction> transactionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		final TextView txtStatus = findViewById(R.id.tvstatus);
		final TextView txtMerchantKey = findViewById(R.id.tvmerchantkey);
		final TextView txtMerPostType = findViewById(R.id.tvmerposttyp);
		final TextView txtStatusmsg = findViewById(R.id.tvstatusmsg);
		final TextView txtAmount = findViewById(R.id.tvamount);
		final TextView txtTXNMod = findViewById(R.id.tvtxnmode);
		final TextView txtTXNId = findViewById(R.id.tvtxnId);
		final TextView txtSecure = findViewById(R.id.tvsecure);
		final TextView txtCustom = findViewById(R.id.tvcustom);
		final TextView txtTransactionId = findViewById(R.id.tvtxnid);
		final TextView txtTransactionStatus = findViewById(R.id.tvtxnstatus);

		Button btReturn = findViewById(R.id.btreturn);
		btReturn.setOnClickListener(this);


		// here we get intent to fetch status of payment
		Bundle thisIntent = getIntent().getExtras();
		if (thisIntent != null)
		{
			try{
				transactionList = new ArrayList<Transaction>();

				//getting response data
				transactionList = (ArrayList<Transaction>) thisIntent.getSerializable("DATA");
				// A null list skips the copy, and the labels then get empty strings. An empty list
				// makes get(0) throw; the catch below turns that into a log line and leaves every
				// label with its layout text.
				if(transactionList!=null)
				{

					getTransactionAmt = transactionList.get(0).getTRANSACTIONAMT();
					getMerchantTransactionId = transactionList.get(0).getMERCHANTTRANSACTIONID();
					getTransactionId = transactionList.get(0).getTRANSACTIONID();
					getTransactionStatus = transactionList.get(0).getSTATUS();

				}

				// Labels with no matching transaction field are cleared.
				txtStatus.setText("" + "");
				txtMerchantKey.setText("" + "");
				txtMerPostType.setText("" + "");
				txtStatusmsg.setText("" + "");
				txtAmount.setText("" + getTransactionAmt );
				txtTXNMod.setText("" + "");
				txtTXNId.setText("" + getMerchantTransactionId );
				txtSecure.setText("" + "");
				txtCustom.setText("" + "");
				txtTransactionId.setText("" + getTransactionId);
				txtTransactionStatus.setText("" + getTransactionStatus);
			}
			catch(Exception e)
			{
				Log.e("","Error OnResume : "+e.getMessage());
			}
		}

	}




	/**
	 * Only delegates to the default back behaviour, which finishes the activity.
	 */
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onClick(View view) {
		// Only the return button is registered with this listener, and it closes the screen.
		if (R.id.btreturn == view.getId()) {
			finish();
		}
	}


}
