package unnamed;

/** The content of the settlement detail list (/v1/getsettlementdetaillist) answer (ReportService); no page reads its fields yet. */
public class AccountDetailListModel {
}
