package unnamed;

import android.graphics.Bitmap;

import mvp.BaseContract;

/** The new qualification page (HouseNewQualificationActivity) as QualificationPresenter sees it. */
public interface QualificationContract {

    interface View extends BaseContract.BaseView {

        /** The page's data was loaded. */
        void onQualificationLoaded(QualificationInfo qualificationInfo);

        /** The data was loaded in the given state. */
        void onQualificationStateLoaded(QualificationInfo qualificationInfo, int value);

        /** The page's data could not be loaded. */
        void onQualificationLoadFailed(String message);

        /** Saved (isSave: the top save action) or submitted. */
        void onQualificationSaved(boolean isSave, SubmitResult model);

        /** Saving or submitting was refused. */
        void onQualificationSaveFailed(String message);

        /** The picture of the operator's credential document. */
        void onCredentialPhotoLoaded(Bitmap bitmap, long imageId);

        /** An upload ended: whether the form is complete may have changed. */
        void updateSaveButton();

        /** The house pictures changed their upload state. */
        void onHousePhotosChanged();

        /** The operator's credential picture was uploaded as the given document. */
        void onCredentialPhotoUploaded(long fileId);

        /** An upload of the operator's credential picture failed. */
        void onCredentialPhotoFailed(String message);

        /** The identity card could not be read. */
        void onIdCardReadFailed(String message);

        /** The identity card was read: its document, number and name. */
        void onIdCardRead(String documentId, String number, String name);

        /** The identity card's data, to verify the holder's face against. */
        void onIdCardDataReady(String iconurl, String startDate, String endDate, String number, String name);

        /** The face could not be verified. */
        void onFaceVerifyFailed(String message);

        /** The verification was cancelled. */
        void onFaceVerifyCancelled(String message);

        /** The face was verified (the page of the result). */
        void onFaceVerified(String H5url);

        /** The verified credential could not be saved. */
        void onCredentialSaveFailed(String message);

        /** The verified credential was saved: it is no longer editable. */
        void onCredentialSaved();

        /** A house credential example. */
        void onCertificateExampleLoaded(CertificateItem item);

        /** A house credential example could not be shown. */
        void onCertificateExampleFailed(CertificateItem item, String message);
    }
}
