/*
 * Turns screen actions into HTTP requests made through DataManagerJsonObject, and hands each raw
 * JsonObject reply to one attached ViewJsonObject. Every public net* method that gets past its
 * login check builds one Observable from the manager. It runs that Observable on the RxJava io
 * scheduler (netDemoLogin skips this step), moves callbacks to the Android main thread and adds
 * the Subscription to one shared CompositeSubscription, so that onStop can cancel work still in
 * flight. Calls that need a token read it from the stored login info at the moment of the call.
 * onCreate must run before any request, and attachView before any reply or early error reaches the
 * view.
 */
package com.zalvofen.ecg_phone.whNet.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalvofen.ecg_phone.account.entity.LoginSuccessReturnInfo;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.whNet.manager.DataManagerJsonObject;
import com.zalvofen.ecg_phone.whNet.view.View;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PresenterJsonObject implements Presenter {
    private static String NET_ERROR_INFO="网络异常，请稍后再试";

    /**
     * Stays null until onCreate, so calling any net* method before onCreate throws
     * NullPointerException. Nothing here removes finished subscriptions, so each request adds one
     * entry that stays until onStop unsubscribes the whole composite.
     */
    private CompositeSubscription mCompositeSubscription;//管理订阅
    /**
     * Used as the tag for every Log call in this class; TAG2 is only placed in front of the
     * message in the version-check debug line.
     */
    public  static final String TAG="byWh";
    public  static final String TAG2="PresenterJsonObject - ";
    /**
     * Supplies the Observable for every request. It is built in onCreate from the stored Context,
     * so it is null before onCreate and is replaced by a fresh instance if onCreate runs again.
     */
    private DataManagerJsonObject manager;
    /**
     * Used for two things: building the manager in onCreate, and reading the saved login info that
     * gives the token for each authenticated request at the moment the request is made.
     */
    private Context mContext;

    /**
     * The single receiver for all replies and errors. The observers read this field when they
     * fire, not when the request starts, so a reply that arrives after attachView swaps views goes
     * to the newer view.
     */
    private ViewJsonObject mViewJsonObject;
    /**
     * Not read by the requests below. Each request's observer declares its own field of this name,
     * so its onCompleted hands only that request's body to the view, or null if it emitted nothing.
     */
    private JsonObject resultJsonObject;//存放subscribe()回调返回Json对象（javabean）

    /**
     * Only stores the Context. No manager or composite exists until onCreate, so a caller must run
     * onCreate between construction and the first request.
     */
    public PresenterJsonObject(Context mContext){
        this.mContext=mContext;
    }
    @Override
    public void onCreate() {
        // A second onCreate replaces both the manager and the composite. Subscriptions added to
        // the earlier composite are then out of reach of a later onStop.
        manager=new DataManagerJsonObject(mContext);
        // A new composite is needed here because, in RxJava 1, a CompositeSubscription that has
        // been unsubscribed cancels every Subscription added to it afterwards at once.
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Does nothing. Requests start only when a net* method is called, not on lifecycle entry.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // If nothing was ever added, the composite is left live and later requests still run.
        // Otherwise unsubscribe cancels requests still in flight, drops their pending callbacks,
        // and makes the composite cancel anything added later until onCreate makes a new one.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * No action: requests started before a pause keep running, and their replies still reach the
     * view while it is paused.
     */
    @Override
    public void pause() {

    }
    //通过传过来的view初始化。
    @Override
    public void attachView(View view) {
        // Throws ClassCastException unless the passed view implements ViewJsonObject. It must run
        // before netGetMyData or netGetMyDeviceList can fail their login check, because those call
        // the view in the same call stack.
        this.mViewJsonObject= (ViewJsonObject) view;
    }

    /**
     * The Intent is ignored; no request here reads extras from it.
     */
    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    //登录接口
    public void netLogin(String phone, String password, String phone_type, String phone_model, String edition) {

        // Sends the five login strings to the manager unchanged and with no token, so it works
        // before any login is saved. subscribeOn(io) keeps the request off the calling thread, and
        // observeOn(mainThread) lets the view touch its widgets inside its callbacks.
        mCompositeSubscription.add(
                manager.netLogin(phone, password, phone_type, phone_model, edition)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            // Holds the latest onNext item until the stream ends. For example, if
                            // the stream emits A and then completes, the view gets onSuccess(A).
                            // If it completes with no item, the view gets onSuccess(null). If it
                            // emits A and then fails, only onError runs and A is never delivered.
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // Runs on the main thread and only after normal completion;
                                // onCompleted and onError never both run for one stream. The view
                                // receives the stored reply, which is null when the stream
                                // completed without an item.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The view receives only the exception's message, which is null
                                // for exceptions built without one, so the view must cope with a
                                // null message. Full detail goes to the stack trace printout and
                                // to Log.e.
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netLogin-getMessage:" + e.getMessage());
                                // Writes one Log.e line per stack frame after the getMessage line;
                                // a 30-frame trace gives 31 error lines under TAG.
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netLogin-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //政策
    public void netGetAgreement(String name) {

        // Fetches the document selected by name, with no token attached, so it can run before
        // login. This presenter does not check the JSON for a server status field; that is left to
        // the view's onSuccess.
        mCompositeSubscription.add(
                manager.netGetAgreement(name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            // This field is separate from the one in netLogin's observer, so an
                            // agreement reply and a login reply in flight at the same time do not
                            // overwrite each other.
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // The view is told of the failure before the logging runs; a
                                // thrown exception in the view's onError would skip the log lines
                                // below.
                                mViewJsonObject.onError(e.getMessage());

                                Log.e(TAG, "netGetAgreement-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetAgreement-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取验证码
    public void netGetCode(String phone, String type) {

        // Forwards phone and type unchanged, with no token. Nothing here checks for empty or null
        // strings, so whatever the caller passes is what the manager receives.
        mCompositeSubscription.add(
                manager.netGetCode(phone,type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The reply to a code request arrives through the same onSuccess
                                // as every other request, so a view that issues several kinds of
                                // request must tell the replies apart from the JSON content
                                // itself.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetCode-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetCode-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //演示账号登录
    public void netDemoLogin(String sex) {

        // No subscribeOn is applied here, unlike the other requests. The manager's Observable
        // therefore starts on the thread that calls this method unless it schedules itself, while
        // its results are still delivered on the main thread.
        mCompositeSubscription.add(
                manager.netDemoLogin(sex)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // Delivery is the same as for the other requests: the last item or
                                // null, after normal completion only.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());

                                Log.e(TAG, "netDemoLogin-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netDemoLogin-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //注册接口
    public void netRegister(String invite, String phone, String name,
                 String password1, String password2, String id_card, String code) {

        // The seven-argument registration sends both password entries unchanged, so any check that
        // they match must happen before this call. Java picks the overload by argument count, so
        // three or five strings reach the other variants.
        mCompositeSubscription.add(
                manager.netRegister(invite, phone, name, password1, password2, id_card, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The registration reply is passed through unparsed; nothing is
                                // saved locally here, so storing a login after registering is the
                                // view's job.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());

                                Log.e(TAG, "netRegister-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netRegister-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //注册接口
    public void netRegister(String phone, String password, String code) {

        // The three-string registration variant, with no token. It shares the netRegister log
        // prefix with the other two overloads, so logcat lines alone do not show which overload
        // failed.
        mCompositeSubscription.add(
                manager.netRegister(phone,  password, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netRegister-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netRegister-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //注册接口
    public void netRegister(String member_name, String member_password, String mobile_number,String memberType,String mechanism_id) {

        // The five-string variant forwards its arguments in the same order. All five are Strings,
        // so swapping two of them at a call site compiles and is sent as given.
        mCompositeSubscription.add(
                manager.netRegister(member_name,  member_password, mobile_number,memberType, mechanism_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netRegister-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netRegister-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //找回密码
    public void netFindPassWord(String phone, String password1, String password2, String id_card, String code) {
        // Needs no stored login, because no token is read; the request goes straight to the
        // manager with the values the caller supplied.
        mCompositeSubscription.add(
                manager.netFindPassWord(phone,  password1, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // Whatever the server returns, including a rejected code, comes
                                // back here as a normal reply if the HTTP layer completed, so the
                                // view has to inspect the JSON to tell success from rejection.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netFindPassWord-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netFindPassWord-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //提交问卷
    public void netSubmitMyTable(String mobile_number,
                                      String mem_wechat, String father_name, String father_number,
                                      String history, String history_info, String allergy, String allergy_info, String glod, String illness, String illness_info,
                                      String smoking,String drinking,String cancer,String fcancer,String mcancer,String ilcancer,String filcancer,String milcancer,
                                      String weight,String height,String town,String nation,String edurec) {
        // Forwards all 24 questionnaire strings by position, in the order of the parameter list,
        // with no token. Every argument is a String, so the compiler cannot catch a misordered
        // argument: when adding a field, keep this call and the manager's signature aligned.
        mCompositeSubscription.add(
                manager.netSubmitMyTable(mobile_number,  mem_wechat, father_name, father_number,
                        history, history_info, allergy, allergy_info, glod, illness, illness_info,
                        smoking,drinking,cancer,fcancer,mcancer,ilcancer,filcancer,milcancer,
                        weight,height,town,nation,edurec)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // One reply for the whole questionnaire; no partial progress is
                                // reported for the 24 fields.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netSubmitMyTable-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netSubmitMyTable-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //上传音频文件
    public void netUploadAudioFile(File file,String audiotime) {
        //MediaType.parse()内容是ContentType，根据MIME Type文档指定
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/x-wav"), file);
        // The body created above reads the file only when OkHttp writes the request on the io
        // thread. The file must therefore still exist after this method returns, until the upload
        // is sent. The part is named file1, and the server sees the fixed filename file.wav
        // whatever the file is called.
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file1", "file.wav", requestBody);

        // audiotime travels as a plain text form field next to the file part, not inside it.
        MultipartBody.Part part_audiotime= MultipartBody.Part.createFormData(
                "audiotime", audiotime);//音频说话时间

        // Both parts go to the manager in the order file then audiotime; no token is attached.
        mCompositeSubscription.add(
                manager.netUploadAudioFile(part,part_audiotime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // After a successful upload the view gets the server's JSON, which
                                // is the only place any stored file reference can come from.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netUploadAudioFile-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netUploadAudioFile-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //上传图片文件
    public void netUploadImageFile(File file) {
        // Parsing a constant, well-formed media type gives a non-null MediaType, which becomes the
        // part's Content-Type. A file that is not JPEG is still labelled image/jpeg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The form field is named file and the filename is fixed at file.jpg, whatever the source
        // file is called. As with the audio upload, the file is read later, when the request body
        // is written on the io thread.
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", "file.jpg", requestBody);

        // Only the finished part is passed to the manager; no token is added here.
        mCompositeSubscription.add(
                manager.netUploadImageFile(part)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view receives the upload reply as it is.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netUploadImageFile-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netUploadImageFile-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //上传音频文件
    public void netUploadAudioFile(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/x-wav"), file);
        // In this single-argument overload, the form field is named file rather than file1, and no
        // audiotime part is built.
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", "file.wav", requestBody);

        mCompositeSubscription.add(
                manager.netUploadImageFile(part)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netUploadImageFile-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netUploadImageFile-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //提交意见反馈
    public void netSendFeedback(String content) {
        // The saved login is read at call time. If the info or its data is null, the next line
        // throws NullPointerException on the caller's thread and nothing is sent; unlike
        // netGetMyData, the view is not told.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();

        // token and content go to the manager in that order; content is not trimmed or checked for
        // being empty.
        mCompositeSubscription.add(
                manager.netSendFeedback(token,content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // Once the feedback call completes, the view receives the reply;
                                // sending the same content twice creates two separate requests.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netSendFeedback-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netSendFeedback-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取新版本，没有token
    public void netGetNewAndroidVersion() {
        // A fixed literal, not read from the installed package. Changing the app's build version
        // does not change what is sent until this string is edited. It is logged at debug level
        // before the request.
        String version="3.04.07.01";
        Log.d(TAG, TAG2+"version:"+version);
        // No token is attached, so this can run before login.
        mCompositeSubscription.add(
                manager.netGetNewAndroidVersion(version)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view receives the version-check reply.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetMyData-netGetNewAndroidVersion:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetMyData-netGetNewAndroidVersion:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取我的信息
    public void netGetMyData() {
        // Unlike most token requests here, this one checks the login first. If the info is null or
        // has no data, the view gets the fixed re-login text right away, on the caller's thread
        // and outside the observer. The method then returns, with no request made and no
        // onSuccess.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        if(info==null||info.getData()==null){
            mViewJsonObject.onError("请重新登录");
            return;
        }
        // Reached only when both info and its data are non-null, so reading the token here cannot
        // fail on those two.
        String token= info.getData().getToken();
        mCompositeSubscription.add(
                manager.netGetMyData(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view receives the profile reply unparsed; a reply with no
                                // item completes with null.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetMyData-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetMyData-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取设备类型
    public void netGetDeviceTypeList() {

        // Takes no arguments and attaches no token, so the list can load before login.
        mCompositeSubscription.add(
                manager.netGetDeviceTypeList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The device type list is handed over as raw JSON.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetDeviceTypeList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetDeviceTypeList-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取我的设备
    public void netGetMyDeviceList(String e_type) {

        // Same guard as in netGetMyData. The re-login error reaches the view synchronously, so a
        // caller on a background thread gets onError on that thread, not on the main thread.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        if(info==null||info.getData()==null){
            mViewJsonObject.onError("请重新登录");
            return;
        }
        String token= info.getData().getToken();
        // e_type is sent beside the token unchanged; any filtering by type is up to the manager or
        // server.
        mCompositeSubscription.add(
                manager.netGetMyDeviceList(token,e_type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The device list reply goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetMyDeviceList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetMyDeviceList-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //绑定设备
    public void netBindDevice(String e_id,String bluetooth_info,String e_type) {

        // No login check, unlike netGetMyDeviceList: a null saved login or null data throws
        // NullPointerException here, and the view is not called.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token, e_id, bluetooth_info and e_type in that order; the strings are not
        // checked for being empty or for format.
        mCompositeSubscription.add(
                manager.netBindDevice(token,e_id,bluetooth_info,e_type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The bind reply goes to the view; no local device list is updated
                                // here.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netBindDevice-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netBindDevice-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //解除绑定设备
    public void netUnBindDevice(String e_id) {

        // Reads the token with no null check; with no saved login the caller gets
        // NullPointerException before any request starts.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Only the token and e_id are sent; this call and netUnDeviceBinding go through separate
        // manager methods.
        mCompositeSubscription.add(
                manager.netUnBindDevice(token,e_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netUnBindDevice-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netUnBindDevice-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取我的绑定医生
    public void netGetMyBindDoctor() {

        // Requires a saved login; if there is none, this line throws NullPointerException on the
        // caller's thread.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends only the token, so the reply is tied to whoever is saved as logged in at the
        // moment of the call.
        mCompositeSubscription.add(
                manager.netGetMyBindDoctor(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetMyBindDoctor-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetMyBindDoctor-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取医生列表，pagesize未使用
    public void netGetDoctorList(String status,int page,int pagesize) {
        // Throws NullPointerException on the caller's thread if no login is saved, before the
        // manager is reached.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Forwards the token, status and page; page is sent as the int it was given, with no lower
        // bound checked here.
        mCompositeSubscription.add(
                manager.netGetDoctorList(token,status,page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetDoctorList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetDoctorList-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }

    //绑定医生关系
    public void netBindDoctor(String doctorid,String oldid) {
        // Reads the saved token with no null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // doctorid and oldid are forwarded unchanged behind the token; nothing here checks whether
        // they differ.
        mCompositeSubscription.add(
                manager.netBindDoctor(token,doctorid,oldid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The bind result goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netBindDoctor-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netBindDoctor-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //发送设备信息
    public void netSendMacAndName(String tel, String e_mac) {

        // No token is read; tel and e_mac are the only inputs, so this works without a saved
        // login.
        mCompositeSubscription.add(
                manager.netSendMacAndName(tel,e_mac)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The reply goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netSendMacAndName-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netSendMacAndName-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //发送新昵称和设备Mac
    public void netGetUpdateNewNameIsAllow(String tel, String e_mac, String nickname,String e_wechat) {

        // No token is used; all four strings are forwarded in order, and the reply tells the view
        // the server's answer.
        mCompositeSubscription.add(
                manager.netGetUpdateNewNameIsAllow(tel,e_mac,nickname,e_wechat)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view decides, from the reply, whether the new name is
                                // accepted; nothing is cached here.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetUpdateNewNameIsAllow-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetUpdateNewNameIsAllow-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }


    //获取支付数据
    public void netGetPayData(String product_id, String payment) {

        // Requires a saved login; the token is read without a null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token, product_id and payment in that order; the order data the view needs
        // comes only from this reply.
        mCompositeSubscription.add(
                manager.netGetPayData(token,product_id,payment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The pay data reply is passed on as it is.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetPayData-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetPayData-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取支付状态
    public void netGetPayState(String order_num) {

        // One call makes one status request. Polling means calling this repeatedly, and each call
        // adds one more subscription to the composite until onStop.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // token and order_num are the only fields sent.
        mCompositeSubscription.add(
                manager.netGetPayState(token,order_num)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view reads the payment state from this reply.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetPayState-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetPayState-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取ECG检查结果列表
    public void netGetEcgResultList(String eid, int page) {

        // Reads the saved login; if there is none, NullPointerException is thrown on the caller's
        // thread.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Forwards the token, eid and page; the page value is not adjusted here, so whatever
        // paging base the server uses must be matched by the caller.
        mCompositeSubscription.add(
                manager.netGetEcgResultList(token,eid,page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The result list is handed over unparsed.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetEcgResultList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetEcgResultList-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取ECG检查结果列表报告--ECG版数据
    public void netGetEcgReportList(int page) {

        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Only the token and page are sent; unlike netGetEcgResultList, no device id is passed.
        mCompositeSubscription.add(
                manager.netGetEcgReportList(token,page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The report list goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetEcgReportList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetEcgReportList-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取数据报告列表--洛伦兹版数据
    public void netGetLorentzReportList(int page) {

        // Requires a saved login; the token is read without a null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // The page size is a fixed string, not a parameter, so callers can change only the page.
        // Altering it here changes how many rows every caller gets per page.
        String page_size="11";
        // Sends the token, page and page_size in that order.
        mCompositeSubscription.add(
                manager.netGetLorentzReportList(token,page,page_size)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The list reply goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetLorentzReportList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetLorentzReportList-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //修改用户信息
    public void netUpdatePersonalInformation(String avatar,String nickname,String name,String birthday
            ,String height,String weight) {

        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Forwards six profile strings after the token, in this order. height and weight are
        // Strings, so any unit or number check is left to the caller or server.
        mCompositeSubscription.add(
                manager.netUpdatePersonalInformation(token,avatar,nickname,name,birthday,height,weight)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The update reply goes to the view; the saved login info is not
                                // refreshed here.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netUpdatePersonalInformation-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netUpdatePersonalInformation-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //上线接口
    public void netOnline(String client_id) {
        // Requires a saved login; the token is read without a null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token with client_id unchanged.
        mCompositeSubscription.add(
                manager.netOnline(token,client_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view receives the online reply.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netOnline-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netOnline-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //手机的实时状态信息
    public void netSetPhoneState(String battery) {

        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // battery is sent as the caller's string; each call is a separate request added to the
        // composite.
        mCompositeSubscription.add(
                manager.netSetPhoneState(token,battery)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The state reply goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netSetPhoneState-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netSetPhoneState-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //终端展示测试结果
    public void netGetLastTestResult(String e_id) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token and e_id to fetch the last result for that device.
        mCompositeSubscription.add(
                manager.netGetLastTestResult(token,e_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The latest result reaches the view as raw JSON.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetLastTestResult-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetLastTestResult-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //终端展示测试结果历史
    public void netGetTestRecords(String e_id, String model, String state, int page) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Forwards the token, e_id, model, state and page in that order; empty strings are sent as
        // they are.
        mCompositeSubscription.add(
                manager.netGetTestRecords(token,e_id,model,state,page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The record page goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetTestRecords-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetTestRecords-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取图表数据
    public void netGetChartData(String e_id, String start, String end, String interval) {
        // Requires a saved login; the token is read without a null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // start, end and interval are strings passed on unchanged; nothing here checks that start
        // comes before end or parses them.
        mCompositeSubscription.add(
                manager.netGetChartData(token,e_id,start,end,interval)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The chart data goes to the view unparsed.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetChartData-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetChartData-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取设备绑定状态
    public void netGetDeviceBindingState(String e_id) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token and e_id to ask for that device's binding state.
        mCompositeSubscription.add(
                manager.netGetDeviceBindingState(token,e_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view learns the binding state from this reply.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetDeviceBindingState-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetDeviceBindingState-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //设备绑定
    public void netDeviceBinding(String e_id, String e_name, String nickname, String thumbnail) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Forwards the token, e_id, e_name, nickname and thumbnail in that order; thumbnail is a
        // string here, so any image must be uploaded and referenced beforehand.
        mCompositeSubscription.add(
                manager.netDeviceBinding(token,e_id,e_name,nickname,thumbnail)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The binding reply goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netDeviceBinding-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netDeviceBinding-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //修改设备头像
    public void netEditDeviceAvatar(String e_id, String thumbnail) {
        // Requires a saved login; the token is read without a null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token, e_id and the thumbnail string; no file is uploaded by this method.
        mCompositeSubscription.add(
                manager.netEditDeviceAvatar(token,e_id,thumbnail)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view receives the avatar update reply.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netEditDeviceAvatar-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netEditDeviceAvatar-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //取消绑定
    public void netUnDeviceBinding(String e_id) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token and e_id through the manager's netUnDeviceBinding, a different manager
        // call from the one netUnBindDevice uses.
        mCompositeSubscription.add(
                manager.netUnDeviceBinding(token,e_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The unbinding reply goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netUnDeviceBinding-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netUnDeviceBinding-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取设备数据
    public void netGetDeviceData(String e_id) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token and e_id to read that device's data.
        mCompositeSubscription.add(
                manager.netGetDeviceData(token,e_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The device data reaches the view as raw JSON.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetDeviceData-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetDeviceData-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取城市列表
    public void netGetCityList(String parentid, String lv) {
        // No token is used; parentid and lv are forwarded as strings, so each deeper level of the
        // list needs another call with the parent's id.
        mCompositeSubscription.add(
                manager.netGetCityList(parentid,lv)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The city list goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetCityList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetCityList-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取社区列表
    public void netGetCommunityList() {
        // Takes no arguments and sends no token.
        mCompositeSubscription.add(
                manager.netGetCommunityList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The community list goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetCommunityList-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetCommunityList-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //上传健康表中的约号图片
    public void netSendHealthImgYuehao(File file) {
        // Unlike the other uploads, no MultipartBody.Part is built here: the bare JPEG body goes
        // to the manager, which decides the form field name and filename. The file is read when
        // the request is written, so it must still exist then.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);
        // No token is attached to this upload.
        mCompositeSubscription.add(
                manager.netSendHealthImgYuehao(requestFile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The upload reply goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netSendHealthImgYuehao-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netSendHealthImgYuehao-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //修改用户信息
    public void netSetMyInfo(String face_img,String username,String e_wechat) {
        // Requires a saved login; the token is read without a null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token, face_img, username and e_wechat in that order; face_img is a string,
        // not a file.
        mCompositeSubscription.add(
                manager.netSetMyInfo(token,face_img,username,e_wechat)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view gets the reply; the saved login info is not updated
                                // here.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netSetMyInfo-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netSetMyInfo-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
  }
    //发送-指定设备购买监测套餐
    public void netSendMonitor(String e_code) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token and e_code only.
        mCompositeSubscription.add(
                manager.netSendMonitor(token,e_code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The view receives the reply for this request.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netSendMonitor-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netSendMonitor-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //修改密码
    public void netModifyPassWord(String old_password, String new_password) {
        // Requires a saved login; the token is read without a null check.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // The old and new passwords are sent as given, with no local comparison or strength check.
        mCompositeSubscription.add(
                manager.netModifyPassWord(token,old_password,new_password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The saved token is not changed here after a password change; any
                                // re-login is up to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netModifyPassWord-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netModifyPassWord-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取即时消息数据
    public void netGetInstantMessageData(String to_id, int page) {
        // Requires a saved login.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // Sends the token, to_id and page; each page is a separate request, and the replies reach
        // the view in whatever order they complete.
        mCompositeSubscription.add(
                manager.netGetInstantMessageData(token,to_id,page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The message page reaches the view as raw JSON.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetInstantMessageData-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetInstantMessageData-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }

    //获取科室信息
    public void netGetAllDepartment() {

        // Takes no arguments and sends no token.
        mCompositeSubscription.add(
                manager.netGetAllDepartment()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The department list goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetAllDepartment-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetAllDepartment-onError:" + s);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取职称信息
    public void netGetAllTitle() {

        // Takes no arguments and sends no token, like netGetAllDepartment.
        mCompositeSubscription.add(
                manager.netGetAllTitle()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The title list goes to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetAllTitle-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetAllTitle-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }
    //获取医咨列表
    public void netGetDoctorAsk(int page,String keyword,String department_id,String status) {
        // Requires a saved login; with none, this line throws NullPointerException on the caller's
        // thread.
        LoginSuccessReturnInfo info=GsonUtil.getLoginSuccessReturnInfo(mContext);
        String token= info.getData().getToken();
        // The token is put first, followed by page, keyword, department_id and status in the
        // caller's order. An empty keyword or department_id is sent as it is.
        mCompositeSubscription.add(
                manager.netGetDoctorAsk(token,page,keyword,department_id,status)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            private JsonObject resultJsonObject;
                            @Override
                            public void onCompleted() {
                                // The list reply goes to the view, through the same onSuccess as
                                // every other request in this class.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e(TAG, "netGetDoctorAsk-getMessage:" + e.getMessage());
                                for(StackTraceElement s:e.getStackTrace()){//打印异常日志
                                    Log.e(TAG, "netGetDoctorAsk-onError:" + s);
                                }
                            }
                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        })
        );
    }


}
