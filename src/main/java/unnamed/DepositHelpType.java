package unnamed;

/** Which help page the deposit block of a merchant order explains: the deposit, or a deposit waived by credit. */
public enum DepositHelpType {
    DepositHelp,
    DepositSesameCredit
}
