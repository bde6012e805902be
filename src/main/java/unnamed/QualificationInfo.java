package unnamed;

import com.syvero.house.publish.post.m.model.HouseQImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The new qualification page's data, as the merchant API serves it and takes it back: the
 * operator's credential (merchant*), the house credential (house*, its address, expiry date and
 * pictures) and the page's state (head tip, reject reason, process code, next page).
 * A canEdit of 2 means verified (read only), 3 means the credential must still be given.
 */
public class QualificationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String houseGuid;
    public int firstHouse;
    public int isActive;
    public String headTip;
    public String rejectReason;
    public int processCode;
    public String nextJumpUrl;
    public ArrayList<CertificateItem> configList;

    public int merchantQualificationType;
    public int merchantQualificationCanEdit;
    public String merchantCredentialName;
    public String merchantCredentialNumber;
    public long documentId;

    public int houseQualificationType;
    public int houseCredentialCanEdit;
    public String houseQualificationAddress;
    public String expirationDateString;
    public List<HouseQImage> qualificationPictures;

    /** What the merchant type and its edit flag were when loaded (page state, not sent back). */
    public transient int originMerchantQualificationType;
    public transient int originMerchantQualificationCanEdit;

    /** The edit flags the page had when saving. */
    public int savehouseQualification;
    public int saveMerchantQualification;
}
