/*
 * Refreshes the app's local database from the school server each time the service is started.
 * onStart reads the stored student, school and session values and queues one Volley GET per data
 * set: institutes, cities, sessions, student profile, complaints, fees ledger, holidays, one
 * marksheet query per exam type, the exam list, and yearly and monthly attendance. It then returns
 * without waiting for any of them. Each response listener parses its JSON into model objects and
 * replaces the matching DBHelper rows, so every table is refreshed on its own and in whatever
 * order the replies arrive. The one chained step is the exam list, whose reply starts one
 * time-table request per exam name. Bound clients get a LocalBinder to reach the running instance
 * and can register a CallBack activity.
 */
package com.evrito.sonyAcademy.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.MainActivity;
import com.evrito.sonyAcademy.app.Format;
import com.evrito.sonyAcademy.app.Tags;
import com.evrito.sonyAcademy.app.Urls;
import com.evrito.sonyAcademy.credential.Active;
import com.evrito.sonyAcademy.database.DBHelper;
import com.evrito.sonyAcademy.model.City;
import com.evrito.sonyAcademy.model.ComplaintInfo;
import com.evrito.sonyAcademy.model.DepositInstallment;
import com.evrito.sonyAcademy.model.FeeInstallment;
import com.evrito.sonyAcademy.model.HolidayInfo;
import com.evrito.sonyAcademy.model.InstituteInfo;
import com.evrito.sonyAcademy.model.Marks;
import com.evrito.sonyAcademy.model.MonthInfo;
import com.evrito.sonyAcademy.model.Result;
import com.evrito.sonyAcademy.model.StudentInfo;
import com.evrito.sonyAcademy.model.TimeTableInfo;
import com.evrito.sonyAcademy.model.YearInfo;
import com.evrito.sonyAcademy.volly.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A started and bindable Service. Every fetch method reads active and writes through dbHelper, and
 * both are assigned only in onStart. So no fetch may run before onStart has run at least once.
 */
public class DBUpdate extends Service {
    /**
     * The fully qualified class name, used both as the log tag and as the tag on every queued
     * request. Because all requests share this tag, Volley's RequestQueue.cancelAll(TAG) could
     * drop the whole batch at once.
     */
    private static final String TAG = DBUpdate.class.getName();
    /**
     * Null until onStart runs; each response listener uses it to delete and reinsert the rows for
     * its data set.
     */
    DBHelper dbHelper;
    /**
     * The store the request parameters come from (Sid, Sessionid, SchoolId, session) and where
     * last_update is saved; assigned in onStart.
     */
    Active active;
    /**
     * Assigned in onStart and used there only to stamp last_update with the current date.
     */
    Format format;
    Tags tags = Tags.getInstance();
    /**
     * Shared URL builder for the fetch methods. Several methods declare a local urls from
     * Urls.getInstance() that shadows this field inside their bodies.
     */
    Urls urls = Urls.getInstance();
    /**
     * Starts as the instance built in onStart and is replaced by whatever registerClient receives.
     * It is typed as CallBack, so that is the only interface available through it.
     */
    CallBack activity;
    private int total_request = 0;
    private boolean status = false;

    @Override
    public void onStart(Intent intent, int startId) {
        // Built from the application context, not the service, so the helper does not hold this
        // Service as its context.
        dbHelper = new DBHelper(getApplicationContext());
        active = Active.getInstance(this);
        format = Format.getInstance();
        activity = new MainActivity();
        // The calls below only queue requests. The order they are written in does not fix the
        // order in which responses come back or write to the database.
        fetchInstitute();
        fetchCity();
        fetchSession();
        fetchStudentInfo();
        fetchComplaintList();
        fetchInstallmentData();
        getHolidayDetail();
        // Each entry of the exam_type resource becomes one marksheet query. An entry equal to
        // "Select", in any letter case, is skipped, so an array of five entries with one "Select"
        // sends four requests.
        String[] examTypeList = getResources().getStringArray(R.array.exam_type);
        for (String x : examTypeList) {
            if (!x.equalsIgnoreCase("Select")) {
                searchMarkSheet(x);
            }
        }
        // The exam list also drives the time-table requests. Those are queued only from this
        // request's listener, after the exam names have been stored.
        fetchExamList();
        // The stored session must be two parts joined by a hyphen, such as "A-B", which splits
        // into ["A", "B"]. With no hyphen, the array has one element and sessionYearArray[1] below
        // throws ArrayIndexOutOfBoundsException. Each part must also be numeric text, because the
        // attendance listeners parse it with Integer.parseInt.
        String[] sessionYearArray = active.getValue("session").split("-");
        for (String year : sessionYearArray) {
            // Sends one yearly attendance request per part of the session string, so a two-part
            // session sends two.
            searchYearAttendance(year);
        }
        // months 0..2 belong to the second year of the session, the rest to the first
        for (int x = 0; x <= 11; ++x) {
            if (x <= 2) {
                // Months are sent as the text "0" through "11". For example, x = 1 sends Month "1"
                // with sessionYearArray[1], and x = 5 sends Month "5" with sessionYearArray[0].
                // Twelve monthly requests are queued in all.
                searchMonthAttendance(sessionYearArray[1], x + "");
            } else {
                searchMonthAttendance(sessionYearArray[0], x + "");
            }
        }
        // Written right after the requests are queued, before any reply arrives. So last_update
        // marks when a refresh was started and is saved even if every request later fails.
        active.setKey("last_update", format.getCurrentDate());
    }

    @Override
    public void onDestroy() {
        // Shows a short "Destroyed" toast when the system tears the service down; there is no
        // request cleanup here.
        Toast.makeText(this, "Destroyed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Loads the institute list, which takes no query parameters. The list is fully built before
     * anything is deleted. If parsing throws partway through, the exception is caught before
     * deleteInstitute runs, and the stored institutes stay as they were.
     */
    private void fetchInstitute() {
        HashMap<String, String> params = new HashMap<>();
        // The parameter map is empty, so the URL is built from the SchoolList path alone.
        String url = urls.getUrl(urls.getPath("SchoolList"), params);
        requestAdd();
        // With Volley's default delivery, both listeners run on the main thread. That is why the
        // database writes below happen there and not on a network thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Called first on the success path, and requestComplete is also called in the
                // error listener. This way each requestAdd is matched whether the reply parses or
                // not.
                requestComplete();
                List<InstituteInfo> list = new ArrayList<>();
                // A null body skips parsing entirely and leaves the institute table untouched.
                if (response != null) {
                    try {
                        if (response.has("Schools")) {
                            JSONArray array = response.getJSONArray("Schools");
                            for (int x = 0; x < array.length(); ++x) {
                                JSONObject object = array.getJSONObject(x);
                                InstituteInfo info = new InstituteInfo();
                                // Each key is optional. A school object missing "Id" still
                                // produces an InstituteInfo whose id keeps the model's default
                                // value.
                                if (object.has("Id")) {
                                    info.setId(object.getInt("Id"));
                                }
                                if (object.has("CityId")) {
                                    info.setCityId(object.getInt("CityId"));
                                }
                                if (object.has("SchoolName")) {
                                    info.setName(object.getString("SchoolName"));
                                }
                                if (object.has("Active")) {
                                    info.setActive(object.getString("Active"));
                                }
                                list.add(info);
                            }
                            // Delete and insert run only when "Schools" is present. A reply
                            // without that key keeps the old rows, while an empty "Schools" array
                            // clears the table.
                            dbHelper.deleteInstitute();
                            dbHelper.setInstitute(list);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors are logged only. Because the retry policy
                // rethrows at once, this listener runs after the first failure.
                Log.d(TAG, error.toString());
                requestComplete();
            }
        });
        // The timeout is in milliseconds: 50000 lets the request wait 50 seconds before Volley
        // treats it as timed out; retry() gives up at once, so a failed request is not sent again.
        // The same policy is repeated on every request below.
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        // The policy is attached to this one request. Each method builds its own identical
        // anonymous policy rather than sharing one instance.
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        // Queued through the application context here. The other fetch methods pass the service
        // itself to MySingleton.getInstance.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

    }

    //Fetch city here
    private void fetchCity() {
        HashMap<String, String> params = new HashMap<>();
        requestAdd();
        String url = urls.getUrl(urls.getPath("City"), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Signals completion before parsing, matching the error path below.
                requestComplete();
                List<City> list = new ArrayList<>();
                // There is no null check on response. A null body makes response.has throw
                // NullPointerException, which this catch swallows, so the city table is left
                // alone.
                try {
                    if (response.has("SchoolCity")) {
                        JSONArray array = response.getJSONArray("SchoolCity");
                        for (int x = 0; x < array.length(); ++x) {
                            JSONObject object = array.getJSONObject(x);
                            City city = new City();
                            // A city object missing "Id" or "CityName" is still added, with those
                            // fields left at the model's defaults.
                            if (object.has("Id")) {
                                city.setId(object.getInt("Id"));
                            }
                            if (object.has("CityName")) {
                                city.setName(object.getString("CityName"));
                            }
                            list.add(city);
                        }
                    }
                    // Runs even when "SchoolCity" is absent. In that case the empty list replaces
                    // the stored cities, so a reply without the key clears the table.
                    dbHelper.deleteCity();
                    dbHelper.setCity(list);
                } catch (Exception e) {

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    //Fetch Session here
    private synchronized void fetchSession() {
        HashMap<String, String> params = new HashMap<>();
        requestAdd();
        // String.concat appends the stored Sessionid to "Sessions/", giving a path such as
        // "Sessions/7" when the stored id is "7". That combined string is what is passed to
        // getPath.
        String url = urls.getUrl(urls.getPath("Sessions/".concat(active.getValue("Sessionid"))), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                try {
                    if (response.has("SessionList")) {
                        JSONArray array = response.getJSONArray("SessionList");
                        // Unlike the other listeners, the old sessions are deleted before the
                        // array is read. If an element fails to parse partway through, the catch
                        // leaves only the rows inserted before the failure.
                        dbHelper.deleteSession();
                        for (int x = 0; x < array.length(); ++x) {
                            JSONObject object = array.getJSONObject(x);
                            // Both fields start as null so the check below can tell which keys
                            // were present.
                            String id = null, name = null;
                            if (object.has("Sessionid")) {
                                id = object.getString("Sessionid");
                            }
                            if (object.has("SessionYear")) {
                                name = object.getString("SessionYear");
                            }
                            // A session is stored only when it has both an id and a year text. An
                            // entry missing either key is skipped without ending the loop.
                            if (id != null && name != null) {
                                dbHelper.setSession(id, name);
                            }
                        }
                    }else {
                        // A reply without "SessionList" only logs, and the existing sessions stay
                        // stored.
                        Log.d("ELSE","NOT FOUND");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null exception message into the text "null", so Log.e
                    // is never handed a null message.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    // Fetch Student Info here
    private void fetchStudentInfo() {
        // This local Urls shadows the field of the same name for the rest of the method.
        Urls urls = Urls.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("Sid", active.getValue("Sid"));
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("SchoolId", active.getValue("SchoolId"));
        requestAdd();
        String url = urls.getUrl(urls.getPath("StudentInfo"), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                // A null body skips parsing and leaves the stored profile in place.
                if (response != null) {
                    try {
                        if (response.has("StudentInfo")) {
                            JSONArray array = response.getJSONArray("StudentInfo");
                            // Only the first element is read, so any further students in the array
                            // are ignored. An empty array makes getJSONObject(0) throw
                            // JSONException, which is caught, and nothing is deleted or stored.
                            JSONObject object = array.getJSONObject(0);
                            StudentInfo info = new StudentInfo();
                            if (object.has("StudentPhoto")) {
                                info.setStudentPhoto(object.getString("StudentPhoto"));
                            }
                            if (object.has("Id")) {
                                // getString also returns a JSON number as text, and parseInt then
                                // needs plain digits. For example, 42 or "42" both give 42, while
                                // "42.0" throws NumberFormatException and drops the whole profile.
                                info.setId(Integer.parseInt(object.getString("Id")));
                            }
                            if (object.has("SID")) {
                                info.setsId(Integer.parseInt(object.getString("SID")));
                            }
                            if (object.has("SrNo")) {
                                // getInt accepts a JSON number or numeric text. Any other value
                                // throws, and the catch then discards the whole profile, not just
                                // this field.
                                info.setSrNo(object.getInt("SrNo"));
                            }
                            if (object.has("AdminDate")) {
                                info.setAdminDate(object.getString("AdminDate"));
                            }
                            if (object.has("Dob")) {
                                info.setDob(object.getString("Dob"));
                            }
                            if (object.has("StuName")) {
                                info.setName(object.getString("StuName"));
                            }
                            if (object.has("MobileNo")) {
                                info.setMobile(object.getString("MobileNo"));
                            }
                            if (object.has("Gender")) {
                                info.setGender(object.getString("Gender"));
                            }
                            if (object.has("Email")) {
                                info.setEmail(object.getString("Email"));
                            }
                            if (object.has("Mode")) {
                                info.setMode(object.getString("Mode"));
                            }
                            if (object.has("Class")) {
                                info.setStu_class(object.getString("Class"));
                            }
                            if (object.has("Faculty")) {
                                info.setFaculty(object.getString("Faculty"));
                            }
                            if (object.has("Section")) {
                                info.setSection(object.getString("Section"));
                            }
                            if (object.has("FatherName")) {
                                info.setfName(object.getString("FatherName"));
                            }
                            if (object.has("FatherIncome")) {
                                // Income is read as a double, so whole-number and fractional
                                // values both fit.
                                info.setfIncome(object.getDouble("FatherIncome"));
                            }
                            if (object.has("ParmanentAdd")) {
                                info.setPerAddress(object.getString("ParmanentAdd"));
                            }
                            if (object.has("parentmobile")) {
                                info.setParentMobile(object.getString("parentmobile"));
                            }
                            if (object.has("GuarName")) {
                                info.setGuardianName(object.getString("GuarName"));
                            }
                            if (object.has("CorrsAdd")) {
                                info.setCorrAddress(object.getString("CorrsAdd"));
                            }
                            if (object.has("mothername")) {
                                info.setmName(object.getString("mothername"));
                            }
                            if (object.has("GuarMobileNo")) {
                                info.setGuardianMobile(object.getString("GuarMobileNo"));
                            }
                            if (object.has("GuarPhone")) {
                                info.setGuardianPhone(object.getString("GuarPhone"));
                            }
                            if (object.has("remark")) {
                                info.setRemark(object.getString("remark"));
                            }
                            if (object.has("StuImage")) {
                                info.setStuImage(object.getString("StuImage"));
                            }
                            if (object.has("sessionid")) {
                                info.setSessionId(object.getInt("sessionid"));
                            }
                            if (object.has("SchoolId")) {
                                info.setSchoolId(object.getInt("SchoolId"));
                            }
                            if (object.has("House")) {
                                info.setHouse(object.getString("House"));
                            }
                            if (object.has("AdminType")) {
                                info.setAdminType(object.getString("AdminType"));
                            }
                            if (object.has("Category")) {
                                info.setCategory(object.getString("Category"));
                            }
                            if (object.has("Occupation")) {
                                info.setfOccupation(object.getString("Occupation"));
                            }
                            if (object.has("SessionYear")) {
                                info.setSessionYear(object.getString("SessionYear"));
                            }
                            if (object.has("OriAdminDate")) {
                                info.setOriAdminDate(object.getString("OriAdminDate"));
                            }
                            if (object.has("Nationality")) {
                                info.setNationality(object.getString("Nationality"));
                            }
                            if (object.has("Religion")) {
                                info.setReligion(object.getString("Religion"));
                            }
                            if (object.has("Handicapped")) {
                                info.setHandicap(object.getString("Handicapped"));
                            }
                            if (object.has("StuType")) {
                                info.setType(object.getString("StuType"));
                            }
                            if (object.has("BPL")) {
                                info.setBpl(object.getString("BPL"));
                            }
                            if (object.has("StudCast")) {
                                info.setCast(object.getString("StudCast"));
                            }
                            if (object.has("Url")) {
                                info.setUrl(object.getString("Url"));
                            }
                            // Runs only after every present field has been read. So the old
                            // profile is removed only when a complete replacement is ready.
                            dbHelper.deleteStudentInfo();
                            dbHelper.setStudentInfo(info);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    //Fetch Complaint list here
    private void fetchComplaintList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Sid", active.getValue("Sid"));
        params.put("SchoolId", active.getValue("SchoolId"));
        // The URL is built before requestAdd here. The order of these two steps has no effect,
        // since the request is not queued until later.
        String url = urls.getUrl(urls.getPath("Complaintlist"), params);
        requestAdd();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                List<ComplaintInfo> list = new ArrayList<>();
                if (response != null) {
                    try {
                        if (response.has("Complaints")) {
                            JSONArray array = response.getJSONArray("Complaints");
                            for (int x = 0; x < array.length(); ++x) {
                                JSONObject object = array.getJSONObject(x);
                                ComplaintInfo info = new ComplaintInfo();
                                // Every key is optional per complaint. A complaint missing some
                                // keys is still stored, with those fields left at the model's
                                // defaults.
                                if (object.has("Id")) {
                                    info.setId(object.getInt("Id"));
                                }
                                if (object.has("Sid")) {
                                    info.setsId(object.getInt("Sid"));
                                }
                                if (object.has("Schoolid")) {
                                    info.setSchoolId(object.getInt("Schoolid"));
                                }
                                if (object.has("Subjects")) {
                                    info.setSubject(object.getString("Subjects"));
                                }
                                if (object.has("Details")) {
                                    info.setDetail(object.getString("Details"));
                                }
                                if (object.has("CDate")) {
                                    info.setCdate(object.getString("CDate"));

                                }
                                list.add(info);
                            }
                            // Complaints are replaced only when "Complaints" is present and the
                            // whole array parsed. A failure partway through keeps the previous
                            // list.
                            dbHelper.deleteComplaint();
                            dbHelper.setComplaint(list);
                        }
                    } catch (Exception e) {
                        // This listener logs the parse failure message, unlike most of the others
                        // here, which swallow it silently.
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        });
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    //Fetch Fees deposit data here
    private void fetchInstallmentData() {
        Urls urls = Urls.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("SchoolId", active.getValue("SchoolId"));
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("Sid", active.getValue("Sid"));
        requestAdd();
        String url = urls.getUrl(urls.getPath("FeesLedger"), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                // There is no null check on response. A null body throws NullPointerException at
                // the first has call, and the catch below leaves both tables unchanged.
                try {
                    if (response.has("FeesDetail")) {
                        JSONArray array = response.getJSONArray("FeesDetail");
                        List<FeeInstallment> installmentList = new ArrayList<>();
                        for (int x = 0; x < array.length(); ++x) {
                            // One FeeInstallment per ledger entry. Missing amount keys leave the
                            // model's default values, and "Id" is read by nothing.
                            FeeInstallment installment = new FeeInstallment();
                            JSONObject object = array.getJSONObject(x);
                            if (object.has("Id")) {
                                //requested id
                            }

                            if (object.has("FeesName")) {
                                installment.setName(object.getString("FeesName"));
                            }
                            if (object.has("FeesType")) {
                                installment.setType(object.getString("FeesType"));
                            }
                            if (object.has("Total")) {
                                installment.setTotal(object.getDouble("Total"));
                            }
                            if (object.has("Deposit")) {
                                installment.setDeposit(object.getDouble("Deposit"));
                            }
                            if (object.has("Discount")) {
                                installment.setDiscount(object.getDouble("Discount"));
                            }
                            if (object.has("Balance")) {
                                installment.setBalance(object.getDouble("Balance"));
                            }
                            installmentList.add(installment);
                        }
                        // The fee installments are replaced before DepositDetail is read. So a
                        // failure in the deposit part still leaves the new fee rows stored.
                        dbHelper.deleteInstallments();
                        dbHelper.setFeesInstallment(installmentList);
                    }
                    // Handled only after FeesDetail. If the first block throws, the exception
                    // skips this block too, and the stored deposits stay as they were.
                    if (response.has("DepositDetail")) {
                        JSONArray array = response.getJSONArray("DepositDetail");
                        List<DepositInstallment> installmentList = new ArrayList<>();
                        for (int x = 0; x < array.length(); ++x) {
                            DepositInstallment installment = new DepositInstallment();
                            JSONObject object = array.getJSONObject(x);
                            if (object.has("Id")) {
                                //requested id
                            }
                            if (object.has("FeesName")) {
                                installment.setName(object.getString("FeesName"));
                            }
                            if (object.has("FeesType")) {
                                installment.setType(object.getString("FeesType"));
                            }
                            if (object.has("Amount")) {
                                installment.setAmount(object.getDouble("Amount"));
                            }
                            if (object.has("ReceiptNo")) {
                                // The receipt number must be an int or numeric text. A non-numeric
                                // value throws, and every deposit in this reply is then dropped.
                                installment.setReceiptNo(object.getInt("ReceiptNo"));
                            }
                            if (object.has("PayDate")) {
                                installment.setReceiptDate(object.getString("PayDate"));
                            }
                            if (object.has("Mode")) {
                                installment.setPaymentMode(object.getString("Mode"));
                            }
                            installmentList.add(installment);
                        }
                        dbHelper.deleteDepositInstallments();
                        dbHelper.setDepositInstallments(installmentList);
                    }
                } catch (Exception e) {

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Loads the holidays for the stored session and school and replaces the holiday table.
     */
    private void getHolidayDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("SchoolId", active.getValue("SchoolId"));
        requestAdd();
        String url = urls.getUrl(urls.getPath("Holiday"), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                List<HolidayInfo> list = new ArrayList<>();
                // A null body skips parsing and keeps the stored holidays.
                if (response != null) {
                    try {
                        if (response.has("holidaydetail")) {
                            JSONArray array = response.getJSONArray("holidaydetail");
                            for (int x = 0; x < array.length(); ++x) {
                                JSONObject object = array.getJSONObject(x);
                                HolidayInfo info = new HolidayInfo();
                                if (object.has("HName")) {
                                    info.setName(object.getString("HName"));
                                }
                                if (object.has("DateFrom")) {
                                    info.setFromDate(object.getString("DateFrom"));
                                }
                                if (object.has("DateTo")) {
                                    info.setToDate(object.getString("DateTo"));
                                }
                                list.add(info);
                            }
                            // Reached only when "holidaydetail" is present and every entry parsed.
                            // An empty array leaves the holiday table empty.
                            dbHelper.deleteHoliday();
                            dbHelper.setHoliday(list);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Queries one exam type's marks and result. The exam type is also stamped on every row, so the
     * stored results of different exam types can be replaced independently.
     */
    private void searchMarkSheet(final String search) {
        Urls urls = Urls.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("SchoolId", active.getValue("SchoolId"));
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("Sid", active.getValue("Sid"));
        // The exam type text is sent exactly as it appears in the resource array.
        params.put("examType", search);
        requestAdd();
        String url = urls.getUrl(urls.getPath("Marksheet"), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                try {
                    // There is no null check on response. A null body throws NullPointerException,
                    // which the catch below swallows, and nothing is stored for this exam type.
                    if (response.has("MarksDetail")) {
                        JSONArray array = response.getJSONArray("MarksDetail");
                        List<Marks> markList = new ArrayList<>();
                        for (int x = 0; x < array.length(); ++x) {
                            Marks marks = new Marks();
                            JSONObject object = array.getJSONObject(x);
                            if (object.has("Id")) {
                                marks.setId(object.getInt("Id"));
                            }
                            if (object.has("ExamName")) {
                                marks.setExamName(object.getString("ExamName"));
                            }
                            if (object.has("SubjectName")) {
                                marks.setSubjectName(object.getString("SubjectName"));
                            }
                            if (object.has("TMarks")) {
                                marks.setTMarks(object.getDouble("TMarks"));
                            }
                            if (object.has("TMarksObt")) {
                                marks.setTMarksObt(object.getDouble("TMarksObt"));
                            }
                            if (object.has("PMarks")) {
                                marks.setPMarks(object.getDouble("PMarks"));
                            }
                            if (object.has("PMarksObt")) {
                                marks.setPMarksObt(object.getDouble("PMarksObt"));
                            }
                            if (object.has("AddInMark")) {
                                marks.setAddInMark(object.getString("AddInMark"));
                            }
                            if (object.has("AddinRes")) {
                                marks.setAddInRes(object.getString("AddinRes"));
                            }
                            // Tags each subject row with the query's exam type.
                            // deleteMarkSheetDetails(search) relies on this tag to remove only
                            // this exam type's rows.
                            marks.setSearchType(search);
                            markList.add(marks);
                        }
                        // Only rows for this exam type are removed, so the replies for other exam
                        // types, arriving in any order, do not overwrite each other.
                        dbHelper.deleteMarkSheetDetails(search);
                        dbHelper.setMarkSheetDetails(markList);
                    }
                    // The result summary is handled after the subject marks. A parse failure above
                    // skips this block, and that exam type's old summary stays stored.
                    if (response.has("Marksheet")) {
                        JSONArray array = response.getJSONArray("Marksheet");
                        List<Result> resultList = new ArrayList<>();
                        for (int x = 0; x < array.length(); ++x) {
                            Result result = new Result();
                            JSONObject object = array.getJSONObject(x);
                            // The summary id is read from the lowercase key "id", unlike the "Id"
                            // key used by the subject rows. JSONObject.has is case-sensitive.
                            if (object.has("id")) {
                                result.setId(object.getInt("id"));
                            }
                            if (object.has("Result")) {
                                result.setResult(object.getString("Result"));
                            }
                            if (object.has("Division")) {
                                result.setDivision(object.getString("Division"));
                            }
                            if (object.has("Percentage")) {
                                result.setPercentage(object.getDouble("Percentage"));
                            }
                            if (object.has("TotMarks")) {
                                result.setTotalMarks(object.getDouble("TotMarks"));
                            }
                            if (object.has("TotalObt")) {
                                result.setTotalObtain(object.getDouble("TotalObt"));
                            }
                            if (object.has("MarksheetType")) {
                                result.setMarkSheetType(object.getString("MarksheetType"));
                            }
                            // Stamped with the exam type for the same reason as the marks rows, so
                            // deleteMarkSheet(search) removes only this exam type's summaries.
                            result.setSearchType(search);
                            resultList.add(result);
                        }
                        dbHelper.deleteMarkSheet(search);
                        dbHelper.setMarkSheet(resultList);
                    }
                } catch (Exception e) {

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Loads the exam names for the stored session and school. It stores them and then starts one
     * time-table request per name.
     */
    private void fetchExamList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("SchoolId", active.getValue("SchoolId"));
        requestAdd();
        String url = urls.getUrl(urls.getPath("ExamList"), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                List<String> list = new ArrayList<>();
                if (response != null) {
                    try {
                        // The exam names are read from the "SessionList" key of this reply.
                        if (response.has("SessionList")) {
                            JSONArray array = response.getJSONArray("SessionList");
                            for (int x = 0; x < array.length(); ++x) {
                                JSONObject object = array.getJSONObject(x);
                                // Entries without "ExamName" are skipped, so list can be shorter
                                // than the array. For example, three entries with one missing the
                                // key give two names.
                                if (object.has("ExamName")) {
                                    list.add(object.getString("ExamName"));
                                }
                            }
                            // The names are stored before the time-table requests are queued. Each
                            // time-table listener later deletes by exam name, so it only touches
                            // rows for a name in this list.
                            dbHelper.deleteExamType();
                            dbHelper.setExamType(list);
                            // Runs only on a successful parse. A failed exam-list request, a null
                            // body or a missing key means no time-table requests are sent in this
                            // refresh.
                            updateTimeTable(list);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Loads the subject and date schedule for one exam name. It is only reached through
     * updateTimeTable, after the exam list has arrived.
     */
    private void fetchTimeTable(final String examName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Sid", active.getValue("Sid"));
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("SchoolId", active.getValue("SchoolId"));
        // The exam name goes out exactly as the exam-list reply gave it.
        params.put("ExamName", examName);
        requestAdd();
        String url = urls.getUrl(urls.getPath("ExamTimeTable"), params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                List<TimeTableInfo> list = new ArrayList<>();
                if (response != null) {
                    try {
                        if (response.has("ExamTimeTable")) {
                            JSONArray array = response.getJSONArray("ExamTimeTable");
                            for (int x = 0; x < array.length(); ++x) {
                                JSONObject object = array.getJSONObject(x);
                                TimeTableInfo info = new TimeTableInfo();
                                if (object.has("SubjectName")) {
                                    info.setSubject(object.getString("SubjectName"));
                                }
                                if (object.has("ExamDate")) {
                                    info.setDate(object.getString("ExamDate"));
                                }
                                // Each row carries the exam name it was fetched for, because the
                                // reply's entries are not read for it.
                                info.setExamName(examName);
                                list.add(info);
                            }
                            // Replaces only this exam's schedule. The other exams' replies, which
                            // may arrive in any order, keep their own rows.
                            dbHelper.deleteTimeTable(examName);
                            dbHelper.setTimeTable(list);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        };
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, listener, errorListener);
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Sends one fetchTimeTable request per exam name; an empty list sends none.
     */
    private void updateTimeTable(List<String> list) {
        for (String s : list) {
            fetchTimeTable(s);
        }
    }

    //Search year attendance here
    private void searchYearAttendance(final String year) {
        Urls urls = Urls.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("SchoolId", active.getValue("SchoolId"));
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("Sid", active.getValue("Sid"));
        // The year is one part of the split session string, sent as text.
        params.put("Year", year);
        requestAdd();
        String url = urls.getUrl(urls.getPath("MonthReg"), params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                try {
                    // There is no null check on response. A null body throws NullPointerException
                    // inside the try, and that year's stored rows stay in place.
                    if (response.has("TotalYearAttendance")) {
                        JSONArray array = response.getJSONArray("TotalYearAttendance");
                        List<YearInfo> list = new ArrayList<>();
                        for (int x = 0; x < array.length(); ++x) {
                            YearInfo info = new YearInfo();
                            JSONObject object = array.getJSONObject(x);
                            if (object.has("Sid")) {
                                info.setId(object.getInt("Sid"));
                            }
                            if (object.has("Month")) {
                                info.setMonth(object.getString("Month"));
                            }
                            if (object.has("Present")) {
                                info.setPresent(object.getInt("Present"));
                            }
                            if (object.has("Absent")) {
                                info.setAbsent(object.getInt("Absent"));
                            }
                            // The half-day count is read from the key "Half Day", with a space.
                            // The monthly reply uses "HalfDay" for the same idea, and the keys
                            // must match exactly.
                            if (object.has("Half Day")) {
                                info.setHalfDay(object.getInt("Half Day"));
                            }
                            if (object.has("Leave")) {
                                info.setLeave(object.getInt("Leave"));
                            }
                            if (object.has("Total")) {
                                info.setTotal(object.getInt("Total"));
                            }
                            // The year text is parsed on every row, inside the try. A non-numeric
                            // year throws on the first row, and no row of this reply is stored.
                            info.setYear(Integer.parseInt(year));
                            list.add(info);
                        }
                        // Deletes by the year text that was requested, so two years of one session
                        // are kept apart. For example, the replies for "A" and "B" each replace
                        // only their own rows.
                        dbHelper.deleteYearAttendance(year);
                        dbHelper.setYearAttendance(list);
                    }
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        });
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        request.setRetryPolicy(policy);
        request.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    //Search month calendar attendance here
    private void searchMonthAttendance(final String year, final String month) {
        Urls urls = Urls.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("SchoolId", active.getValue("SchoolId"));
        params.put("Sessionid", active.getValue("Sessionid"));
        params.put("Sid", active.getValue("Sid"));
        params.put("Year", year);
        params.put("Month", month);
        // The URL is built before requestAdd here. The order of these two steps has no effect,
        // since the request is not queued until later.
        String url = urls.getUrl(urls.getPath("AttnReg"), params);
        requestAdd();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestComplete();
                // month and year are set before parsing and outside the try. So a non-numeric
                // month or year is not caught here. onStart sends months "0" to "11" and years
                // taken from the session string.
                MonthInfo info = new MonthInfo();
                info.setMonth(Integer.parseInt(month));
                info.setYear(Integer.parseInt(year));
                try {
                    // There is no null check on response. A null body throws NullPointerException
                    // inside the try, which is swallowed, and the row is still written below.
                    if (response.has("AttendanceRegister")) {
                        JSONArray array = response.getJSONArray("AttendanceRegister");
                        // Only the first register entry is read. An empty array throws
                        // JSONException, which is caught, and a row holding only month and year is
                        // then stored.
                        JSONObject object = array.getJSONObject(0);
                        if (object.has("One")) {
                            info.setOne(object.getString("One"));
                        }
                        if (object.has("Two")) {
                            info.setTwo(object.getString("Two"));
                        }
                        if (object.has("Three")) {
                            info.setThree(object.getString("Three"));
                        }
                        if (object.has("Four")) {
                            info.setFour(object.getString("Four"));
                        }
                        if (object.has("Five")) {
                            info.setFive(object.getString("Five"));
                        }
                        if (object.has("Six")) {
                            info.setSix(object.getString("Six"));
                        }
                        if (object.has("Seven")) {
                            info.setSeven(object.getString("Seven"));
                        }
                        if (object.has("Eight")) {
                            info.setEight(object.getString("Eight"));
                        }
                        if (object.has("Nine")) {
                            info.setNine(object.getString("Nine"));
                        }
                        if (object.has("Ten")) {
                            info.setTen(object.getString("Ten"));
                        }
                        if (object.has("Eleven")) {
                            info.setEleven(object.getString("Eleven"));
                        }
                        // Keys are matched exactly as written, including spellings and case that
                        // differ between entries such as "Tweleve", "Thirteen", "fourteen" and
                        // "TOne". Renaming one on either side silently leaves that day unset.
                        if (object.has("Tweleve")) {
                            info.setTwelve(object.getString("Tweleve"));
                        }
                        if (object.has("Thirteen")) {
                            info.setThirteen(object.getString("Thirteen"));
                        }
                        if (object.has("fourteen")) {
                            info.setFourteen(object.getString("fourteen"));
                        }
                        if (object.has("fifteen")) {
                            info.setFifteen(object.getString("fifteen"));
                        }
                        if (object.has("sixteen")) {
                            info.setSixteen(object.getString("sixteen"));
                        }
                        if (object.has("Seventeen")) {
                            info.setSeventeen(object.getString("Seventeen"));
                        }
                        if (object.has("Eighteen")) {
                            info.setEighteen(object.getString("Eighteen"));
                        }
                        if (object.has("Ninteen")) {
                            info.setNineteen(object.getString("Ninteen"));
                        }
                        if (object.has("twenty")) {
                            info.setTwenty(object.getString("twenty"));
                        }
                        if (object.has("TOne")) {
                            info.setTOne(object.getString("TOne"));
                        }
                        if (object.has("TTwo")) {
                            info.setTTwo(object.getString("TTwo"));
                        }
                        if (object.has("TThree")) {
                            info.setTThree(object.getString("TThree"));
                        }
                        if (object.has("TFour")) {
                            info.setTFour(object.getString("TFour"));
                        }
                        if (object.has("TFive")) {
                            info.setTFive(object.getString("TFive"));
                        }
                        if (object.has("TSix")) {
                            info.setTSix(object.getString("TSix"));
                        }
                        if (object.has("TSeven")) {
                            info.setTSeven(object.getString("TSeven"));
                        }
                        if (object.has("TEight")) {
                            info.setTEight(object.getString("TEight"));
                        }
                        if (object.has("TNine")) {
                            info.setTNine(object.getString("TNine"));
                        }
                        if (object.has("TTen")) {
                            info.setTTen(object.getString("TTen"));
                        }
                        if (object.has("TEleven")) {
                            info.setTEleven(object.getString("TEleven"));
                        }
                        // The monthly totals are read with getInt. A non-numeric value throws,
                        // which ends parsing, and the days already read are kept.
                        if (object.has("Absents")) {
                            info.setAbsent(object.getInt("Absents"));
                        }
                        if (object.has("Presents")) {
                            info.setPresent(object.getInt("Presents"));
                        }
                        if (object.has("HalfDay")) {
                            info.setHalfDay(object.getInt("HalfDay"));
                        }
                        if (object.has("Leave")) {
                            info.setLeave(object.getInt("Leave"));
                        }

                    }
                } catch (Exception e) {

                }
                // Runs outside the try, so a row is always written when this listener runs. Even a
                // reply with no "AttendanceRegister" key, or one that failed partway through,
                // stores a MonthInfo with the fields parsed so far. The delete key is built from
                // the info's own month and year.
                dbHelper.deleteMonthAttendance(info.getMonth() + "", info.getYear() + "");
                dbHelper.setMonthAttendance(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
                requestComplete();
            }
        });
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        request.setRetryPolicy(policy);
        request.setTag(TAG);
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    public void registerClient(Activity activity) {
        // Casts the activity to CallBack. An activity that does not implement CallBack makes this
        // throw ClassCastException, and the previous callback is then kept.
        this.activity = (CallBack) activity;
    }

    private void requestAdd() {
    }

    private void requestComplete() {
    }


    /**
     * Returned by onBind. A bound client calls getServiceInstance to reach this running service
     * directly, for example to call registerClient.
     */
    public class LocalBinder extends Binder {
        public DBUpdate getServiceInstance() {
            // Returns the outer service instance itself, not a copy, so the client shares the
            // service's fields.
            return DBUpdate.this;
        }
    }

    /**
     * The interface an activity must implement to be passed to registerClient. Its single method
     * takes one boolean result.
     */
    public interface CallBack {
        public void callBack(boolean result);
    }
}
