package unnamed;

/** An app link (syvero://host?params), built with CustomUrl.Builder: see RouterModel. */
public class CustomUrl {

    public static class Builder extends com.syvero.project.router.RouterModel.Builder {
    }
}
