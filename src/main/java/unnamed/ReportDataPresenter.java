package unnamed;

import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.project.modle.config.ConfigContent;

/**
 * Gets the merchant config for a report page (the addresses of its help pages) and hands it to the
 * page with the code it was asked with; the config is the one the merchant home loaded.
 */
public class ReportDataPresenter implements ReportDataContract.View {

    private final ReportDataContract.View view;
    private final HousePostService service;

    public ReportDataPresenter(ReportDataContract.View view, HousePostService service) {
        this.view = view;
        this.service = service;
    }

    public void load(int code) {
        onConfigLoaded(code, ConfigManager.getConfigContent());
    }

    @Override
    public void onConfigLoaded(int code, ConfigContent configContent) {
        view.onConfigLoaded(code, configContent);
    }
}
