package unnamed;

import android.graphics.Bitmap;

import mvp.BaseContract;

/** The new qualification page (HouseNewQualificationActivity) as QualificationPresenter sees it. */
public interface QualificationContract {

    interface View extends BaseContract.BaseView {

        /** The page's data was loaded. */
        void a(QualificationInfo qualificationInfo);

        /** The data was loaded in the given state. */
        void a(QualificationInfo qualificationInfo, int value);

        /** The page's data could not be loaded. */
        void i(String message);

        /** Saved (isSave: the top save action) or submitted. */
        void a(boolean isSave, SubmitResult model);

        /** Saving or submitting was refused. */
        void b(String message);

        /** The picture of the operator's credential document. */
        void a(Bitmap bitmap, long imageId);

        /** An upload ended: whether the form is complete may have changed. */
        void c();

        /** The house pictures changed their upload state. */
        void a();

        /** The operator's credential picture was uploaded as the given document. */
        void a(long fileId);

        /** An upload of the operator's credential picture failed. */
        void h(String message);

        /** The identity card could not be read. */
        void c(String message);

        /** The identity card was read: its document, number and name. */
        void a(String documentId, String number, String name);

        /** The identity card's data, to verify the holder's face against. */
        void a(String iconurl, String startDate, String endDate, String number, String name);

        /** The face could not be verified. */
        void d(String message);

        /** The verification was cancelled. */
        void e(String message);

        /** The face was verified (the page of the result). */
        void f(String H5url);

        /** The verified credential could not be saved. */
        void g(String message);

        /** The verified credential was saved: it is no longer editable. */
        void b();

        /** A house credential example. */
        void a(CertificateItem item);

        /** A house credential example could not be shown. */
        void a(CertificateItem item, String message);
    }
}
