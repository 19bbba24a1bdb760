/*
 * Holds the current merchant's session values in one process-wide instance, most of them backed by
 * a ParamDao name/value entry. A persisted setter writes through ParamDao.saveOrUpdate and then
 * caches the value in its field. The matching getter calls ParamDao.getByName only while that
 * field is still null, so a new process reloads stored values on first access. Three list getters
 * use Gson to turn JSON strings kept under serviceList, merchLevelList and servicePList into typed
 * beans. Fee and agent fee fall back to "0.5" when empty, and a few fields, such as pos, province
 * and city, live in memory only.
 */
package com.module.base.kit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.base.kit.db.ParamDao;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.model.servicesmodels.LoginResult;

import java.util.List;

public class AppUser {

    /**
     * Each cached field stays null until its getter or setter fills it; here null means "not yet
     * read from ParamDao", not "no value".
     */
    private String userId;
    private String key;
    private String beginTime;
    private String endTime;
    private String status;
    private String minAmt;
    private String maxAmt;
    private String serviceList;
    private String servicePList;
    private String merchLevelList;
    /**
     * Persisted under the lowercase key "amt"; storage keys often differ from field names, and
     * each getter and setter pair must use exactly the same string.
     */
    private String AMT;
    private String orderId;
    private String AVL_AMT;      //可用余额
    private String RedAVL_AMT;   //红包金额
    private String YK_Status;   //云快充是否设置
    private String branchNo;   //云快充公司ID
    private String merchName;   //用户名称
    private String SY_AMT;  //所有收益
    private String FF_AMT;  //所有费分成
    private String fee;     //普通费率
    private String DLS_AMT;  //代理商收益
    private String DLSFF_AMT;  //代理商分成收益
    private String dlsFee;     //代理商费率
    private String isQy;  //是否费率同步
    private String usedNum;  //可下发次数
    private String tipId;  //消息推送ID
    private String pos;
    private String legalPersonName;  //法人姓名
    private String legalPersonIdcard;  //法人身份证号
    private String telNo;


    private String province;
    private String city;
    private String serivceDateTime;

    /**
     * Last result of getsList; getsList overwrites it on every call.
     */
    private List<LoginResult.DataBean.ServiceListBean> sList;
    private List<GetPublicParamResult.DataBean.MerchLevelListBean> mLevelList;
    private List<GetPublicParamResult.DataBean.ServiceTypeBean> sPublicList;


    /**
     * The JVM builds the single AppUser when getInstance first touches this holder class, not when
     * AppUser itself is loaded.
     */
    private static class SingletonHolder {
        private static AppUser instance = new AppUser();
    }

    public static AppUser getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Created lazily by getParamDao; every persisted getter and setter reaches storage only
     * through that method, never through this field directly.
     */
    private ParamDao paramDao;

    /**
     * Private, so getInstance is the only way to obtain an AppUser.
     */
    private AppUser() {

    }

    public ParamDao getParamDao() {
        if (paramDao == null)
            paramDao = new ParamDao();
        return paramDao;
    }
    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
    /**
     * serivceDateTime, like pos, is a plain in-memory field with no ParamDao key, so it is null
     * again in a new process until set.
     */
    public String getSerivceDateTime() {
        return serivceDateTime;
    }

    public void setSerivceDateTime(String serivceDateTime) {
        this.serivceDateTime = serivceDateTime;
    }

    /**
     * Stored under "merchId", not "userId", and getUserId reads that same key. Storage is written
     * before the field, so the value is also visible after a restart.
     */
    public void setUserId(String userId) {
        getParamDao().saveOrUpdate("merchId", userId);
        this.userId = userId;
    }

    /**
     * If no "states" entry exists and getByName returns null, the field stays null and every later
     * call queries ParamDao again.
     */
    public String getStatus() {
        if (status == null)
            status = getParamDao().getByName("states");
        return status;
    }

    public void setStatus(String status) {
        getParamDao().saveOrUpdate("states", status);
        this.status = status;
    }

    public String getUserId() {
        if (userId == null)
            userId = getParamDao().getByName("merchId");
        return userId;
    }
    public String getBeginTime() {
        if (beginTime == null)
            beginTime = getParamDao().getByName("beginTime");
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        getParamDao().saveOrUpdate("beginTime", beginTime);
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        if (endTime == null)
            endTime = getParamDao().getByName("endTime");
        return endTime;
    }

    public void setEndTime(String endTime) {
        getParamDao().saveOrUpdate("endTime", endTime);
        this.endTime = endTime;
    }

    public String getKey() {
        if (key == null)
            key = getParamDao().getByName("key");
        return key;
    }

    public void setKey(String key) {
        getParamDao().saveOrUpdate("key", key);
        this.key = key;
    }

    public String getMinAmt() {
        if (minAmt == null)
            minAmt = getParamDao().getByName("minAmt");
        return minAmt;
    }

    public void setMinAmt(String minAmt) {
        getParamDao().saveOrUpdate("minAmt", minAmt);
        this.minAmt = minAmt;
    }

    public String getMaxAmt() {
        if (maxAmt == null)
            maxAmt = getParamDao().getByName("maxAmt");
        return maxAmt;
    }

    public void setMaxAmt(String maxAmt) {
        getParamDao().saveOrUpdate("maxAmt", maxAmt);
        this.maxAmt = maxAmt;
    }

    public String getServiceList() {
        if (serviceList == null)
            serviceList = getParamDao().getByName("serviceList");
        return serviceList;
    }

    public void setServiceList(String serviceList) {
        getParamDao().saveOrUpdate("serviceList", serviceList);
        this.serviceList = serviceList;
    }

    /**
     * Parses the stored serviceList JSON afresh on each call and replaces sList with the result,
     * so a list given to setsList is not what comes back here. Gson yields null for a null or
     * empty string, giving a null list.
     */
    public List<LoginResult.DataBean.ServiceListBean> getsList() {
        Gson gson = new Gson();
        sList = gson.fromJson(getServiceList(), new TypeToken<List<LoginResult.DataBean.ServiceListBean>>() {
        }.getType());
        return sList;
    }

    public void setsList(List<LoginResult.DataBean.ServiceListBean> sList) {
        this.sList = sList;
    }

    public String getMerchLevelList() {
        if (merchLevelList == null)
            merchLevelList = getParamDao().getByName("merchLevelList");
        return merchLevelList;
    }

    public void setMerchLevelList(String merchLevelList) {
        getParamDao().saveOrUpdate("merchLevelList", merchLevelList);
        this.merchLevelList = merchLevelList;
    }

    /**
     * Same parse-on-every-call pattern over the merchLevelList JSON; each call returns a new list,
     * and edits to it are not written back to storage.
     */
    public List<GetPublicParamResult.DataBean.MerchLevelListBean> getsLevelList() {
        Gson gson = new Gson();
        mLevelList = gson.fromJson(getMerchLevelList(), new TypeToken<List<GetPublicParamResult.DataBean.MerchLevelListBean>>() {
        }.getType());
        return mLevelList;
    }

    public void setsLevelList(List<GetPublicParamResult.DataBean.MerchLevelListBean> levelList) {
        this.mLevelList = levelList;
    }





    public String getServicePList() {
        if (servicePList == null)
            servicePList = getParamDao().getByName("servicePList");
        return servicePList;
    }

    public void setServicePList(String servicePList) {
        getParamDao().saveOrUpdate("servicePList", servicePList);
        this.servicePList = servicePList;
    }

    /**
     * Parses servicePList the same way; to change the stored list, call setServicePList with new
     * JSON, because setsPublicList only sets the field.
     */
    public List<GetPublicParamResult.DataBean.ServiceTypeBean> getsPublicList() {
        Gson gson = new Gson();
        sPublicList = gson.fromJson(getServicePList(), new TypeToken<List<GetPublicParamResult.DataBean.ServiceTypeBean>>() {
        }.getType());
        return sPublicList;
    }

    public void setsPublicList(List<GetPublicParamResult.DataBean.ServiceTypeBean> publicList) {
        this.sPublicList = publicList;
    }





    public String getAMT() {
        if (AMT == null)
            AMT = getParamDao().getByName("amt");
        return AMT;
    }

    public void setAMT(String AMT) {
        getParamDao().saveOrUpdate("amt", AMT);
        this.AMT = AMT;
    }

    public String getOrderId() {
        if (orderId == null)
            orderId = getParamDao().getByName("orderId");
        return orderId;
    }

    public void setOrderId(String orderId) {
        getParamDao().saveOrUpdate("orderId", orderId);
        this.orderId = orderId;
    }

    public String getAVL_AMT() {
        if (AVL_AMT == null)
            AVL_AMT = getParamDao().getByName("avl_amt");
        return AVL_AMT;
    }

    public void setAVL_AMT(String AVL_AMT) {
        getParamDao().saveOrUpdate("avl_amt", AVL_AMT);
        this.AVL_AMT = AVL_AMT;
    }

    /**
     * The key is "Redavl_amt" with a capital R, spelled the same way in getter and setter.
     */
    public String getRedAVL_AMT() {
        if (RedAVL_AMT == null)
            RedAVL_AMT = getParamDao().getByName("Redavl_amt");
        return RedAVL_AMT;
    }

    public void setRedAVL_AMT(String RedAVL_AMT) {
        getParamDao().saveOrUpdate("Redavl_amt", RedAVL_AMT);
        this.RedAVL_AMT = RedAVL_AMT;
    }

    /**
     * The accessor names drop the underscore, while the storage key is "yk_status".
     */
    public String getYKStatus() {
        if (YK_Status == null)
            YK_Status = getParamDao().getByName("yk_status");
        return YK_Status;
    }

    public void setYKStatus(String YK_Status) {
        getParamDao().saveOrUpdate("yk_status", YK_Status);
        this.YK_Status = YK_Status;
    }

    public String getBranchNo() {
        if (branchNo == null)
            branchNo = getParamDao().getByName("branchNo");
        return branchNo;
    }

    public void setBranchNo(String branchNo) {
        getParamDao().saveOrUpdate("branchNo", branchNo);
        this.branchNo = branchNo;
    }

    public String getMerchName() {
        if (merchName == null)
            merchName = getParamDao().getByName("merchName");
        return merchName;
    }

    public void setMerchName(String merchName) {
        getParamDao().saveOrUpdate("merchName", merchName);
        this.merchName = merchName;
    }

    public String getSY_AMT() {
        if (SY_AMT == null)
            SY_AMT = getParamDao().getByName("sy_amt");
        return SY_AMT;
    }

    public void setSY_AMT(String SY_AMT) {
        getParamDao().saveOrUpdate("sy_amt", SY_AMT);
        this.SY_AMT = SY_AMT;
    }

    public String getFF_AMT() {
        if (FF_AMT == null)
            FF_AMT = getParamDao().getByName("ff_amt");
        return FF_AMT;
    }

    public void setFF_AMT(String FF_AMT) {
        getParamDao().saveOrUpdate("ff_amt", FF_AMT);
        this.FF_AMT = FF_AMT;
    }


    /**
     * Loads "fee" once, then substitutes "0.5" when AppTools.isEmpty treats the result as empty.
     * The default is kept in the field but never saved. Example: stored value "" makes the field
     * "0.5", and later calls return it without touching ParamDao. After setFee(""), the field is
     * "" again and the next call still answers "0.5".
     */
    public String getFee() {
        if (fee == null) {
            fee = getParamDao().getByName("fee");
        }

        if (AppTools.isEmpty(fee)) {
            fee = "0.5";
        }

        return fee;
    }

    public void setFee(String fee) {
        getParamDao().saveOrUpdate("fee", fee);
        this.fee = fee;
    }

    public String getDLS_AMT() {
        if (DLS_AMT == null) {
            DLS_AMT = getParamDao().getByName("dls_amt");
        }
        return DLS_AMT;
    }

    public void setDLS_AMT(String DLS_AMT) {
        getParamDao().saveOrUpdate("dls_amt", DLS_AMT);
        this.DLS_AMT = DLS_AMT;
    }

    public String getDLSFF_AMT() {
        if (DLSFF_AMT == null) {
            DLSFF_AMT = getParamDao().getByName("dlsff_amt");
        }
        return DLSFF_AMT;
    }

    public void setDLSFF_AMT(String DLSFF_AMT) {
        getParamDao().saveOrUpdate("dlsff_amt", DLSFF_AMT);
        this.DLSFF_AMT = DLSFF_AMT;
    }

    /**
     * Same rule as getFee under the key "dlsfee": an empty value becomes "0.5" in memory only.
     */
    public String getDlsFee() {
        if (dlsFee == null) {
            dlsFee = getParamDao().getByName("dlsfee");
        }

        if (AppTools.isEmpty(dlsFee)) {
            dlsFee = "0.5";
        }

        return dlsFee;
    }

    public void setDlsFee(String dlsFee) {
        getParamDao().saveOrUpdate("dlsfee", dlsFee);
        this.dlsFee = dlsFee;
    }

    public String getIsQy() {
        if (isQy == null) {
            isQy = getParamDao().getByName("isQy");
        }
        return isQy;
    }

    public void setIsQy(String isQy) {
        getParamDao().saveOrUpdate("isQy", isQy);
        this.isQy = isQy;
    }
    
    
    /**
     * Stored as a string under "usedNum"; callers parse it themselves, and null comes back when
     * nothing has been stored.
     */
    public String getUsedNum() {
        if (usedNum == null) {
            usedNum = getParamDao().getByName("usedNum");
        }
        return usedNum;
    }

    public void setUsedNum(String usedNum) {
        getParamDao().saveOrUpdate("usedNum", usedNum);
        this.usedNum = usedNum;
    }
    
    
    /**
     * Writes "tipId" through ParamDao first, then the field, like the other persisted setters.
     */
    public void setTipId(String tipId) {
        getParamDao().saveOrUpdate("tipId", tipId);
        this.tipId = tipId;
    }

    public String getTipId() {
        if (tipId == null) {
            tipId = getParamDao().getByName("tipId");
        }
        return tipId;
    }


    /**
     * Falls back to the stored "legalPersonName" entry while the field is null.
     */
    public String getLegalPersonName() {
        if (legalPersonName == null) {
            legalPersonName = getParamDao().getByName("legalPersonName");
        }
        return legalPersonName;
    }

    /**
     * Assigns the field only, without saveOrUpdate, so the value lasts for this process; a new
     * process reads whatever ParamDao already holds.
     */
    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLegalPersonIdcard() {
        if (legalPersonIdcard == null) {
            legalPersonIdcard = getParamDao().getByName("legalPersonIdcard");
        }
        return legalPersonIdcard;
    }

    /**
     * Field-only assignment, like setLegalPersonName; getLegalPersonIdcard reads ParamDao only
     * while this field is null.
     */
    public void setLegalPersonIdcard(String legalPersonIdcard) {
        this.legalPersonIdcard = legalPersonIdcard;
    }

    public String getTelNo() {
        if (telNo == null) {
            telNo = getParamDao().getByName("telNo");
        }
        return telNo;
    }

    /**
     * Field-only assignment; getTelNo loads the stored "telNo" entry only while this field is
     * null.
     */
    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }



    /**
     * Province and city have no storage key and stay null until set in the current process.
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }



}
