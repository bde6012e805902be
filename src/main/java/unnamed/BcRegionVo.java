package unnamed;

/** A region of the full region tree (queryregionfull), as the region content lists it. */
public class BcRegionVo extends RegionVo {
    static final long serialVersionUID = 1L;
}
