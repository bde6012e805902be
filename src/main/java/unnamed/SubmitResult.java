package unnamed;

import java.io.Serializable;

/** The reply to a saved or submitted qualification page (QualificationPresenter.a(boolean, ...)). */
public class SubmitResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
