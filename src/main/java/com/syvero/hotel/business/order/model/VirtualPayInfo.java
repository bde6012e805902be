/*
 * Holds the virtual payment options for an order and works out how much each option takes off the
 * price. Three bitmasks drive it: ShowVirtualPayType says which options are shown,
 * DefaultVirtualPayType which are selected, and GrayedPayType which are disabled. The reduce
 * methods combine these masks with the nested detail objects. The get…PayParam methods turn the
 * current state into VPayCalcModel request parts, and reload writes a calculated VPayCalcModel
 * back, so reduce results depend on the most recent reload.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.EnumReturnCashSettingType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ListUtils;
import unnamed.FloatUtils;
import unnamed.StringUtils2;

public class VirtualPayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Bit layout shared by all three masks: 1 integration, 2 gift card, 4 balance, 8 prepay card,
	 * 0x10 red envelopes, 0x20 diamond, 0x40 member; a mask of 0x45 therefore shows integration,
	 * balance and member.
	 */
	public int ShowVirtualPayType;
	public int DefaultVirtualPayType;
	public int GrayedPayType;
	public String ConflictDes;
	public IntegrationPay IntegrationPay;
	public MemberReduceInfo MemberReduceInfo;
	public CustomerAccount CustomerAccount;
	public boolean HasHouseReduceForApp;
	public HouseReduceInfo HouseReduceInfo;
	public DiamondCardInfo DiamondCardInfo;
	public List<PromoSimpleInfo> Promos;
	public List<GiftCardSimpleInfo> GiftCards;
	public List<PrepayCardSimpleInfo> PrepayCards;
	public float TotalReduce;
	public String Summary;
	public String tip;


	/**
	 * Returns "" whenever StringUtils2 reports Summary as empty; otherwise every "{0}" is replaced
	 * by the member ReturnCashReason, or by "" when there is none. For example "Saved {0}" with
	 * reason "VIP" gives "Saved VIP".
	 */
	public String getSummary() {
		if (StringUtils2.isEmpty(Summary)) {
			return "";
		}
		String s = MemberReduceInfo != null && !StringUtils2.isEmpty(MemberReduceInfo.ReturnCashReason) ? MemberReduceInfo.ReturnCashReason : "";
		return Summary.replace("{0}", s);
	}

	/**
	 * Each test masks one bit and compares it with that bit's value, so other bits never affect
	 * it: 0x61 & 0x20 is 32, so a mask of 0x61 shows diamond.
	 */
	public boolean shouldShowDiamond() {
		return (ShowVirtualPayType & 0x20) == 32;
	}

	public boolean shouldShowMember() {
		return (ShowVirtualPayType & 0x40) == 64;
	}

	public boolean shouldShowRedEnvelopes() {
		return (ShowVirtualPayType & 0x10) == 16;
	}

	public boolean shouldShowGiftCard() {
		return (ShowVirtualPayType & 2) == 2;
	}

	public boolean shouldShowPrepayCard() {
		return (ShowVirtualPayType & 8) == 8;
	}

	public boolean shouldShowIntegration() {
		return (ShowVirtualPayType & 1) == 1;
	}

	public boolean shouldShowBalance() {
		return (ShowVirtualPayType & 4) == 4;
	}

	/**
	 * Only member, diamond, gift card, integration and balance have a default-selected test; red
	 * envelopes and prepay cards rely on each entry's Selected flag instead.
	 */
	public boolean isMemberDefaultSelected() {
		return (DefaultVirtualPayType & 0x40) == 64;
	}

	public boolean isDiamondDefaultSelected() {
		return (DefaultVirtualPayType & 0x20) == 32;
	}

	public boolean isGiftCardDefaultSelected() {
		return (DefaultVirtualPayType & 2) == 2;
	}

	public boolean isIntegrationDefaultSelected() {
		return (DefaultVirtualPayType & 1) == 1;
	}

	public boolean isBalanceDefaultSelected() {
		return (DefaultVirtualPayType & 4) == 4;
	}



	/**
	 * Disable tests exist only for integration, member, diamond, red envelopes and gift card, so
	 * the balance, integration and prepay reductions below never look at GrayedPayType.
	 */
	public boolean isIntergrationDisable() {
		return (GrayedPayType & 1) == 1;
	}

	public boolean isMemberDisable() {
		return (GrayedPayType & 0x40) == 64;
	}

	public boolean isDiamondDisable() {
		return (GrayedPayType & 0x20) == 32;
	}

	public boolean isRedEnvelopDisable() {
		return (GrayedPayType & 0x10) == 16;
	}

	public boolean isGiftCardDisable() {
		return (GrayedPayType & 2) == 2;
	}


	/**
	 * The amount counts only when all of these hold: detail present, show bit set, default bit set
	 * and disable bit clear. For example, show and default set plus disable set gives 0, not
	 * Amount.
	 */
	public float memberReduce() {
		if (MemberReduceInfo == null || !shouldShowMember()) {
			return 0;
		}
		return isMemberDefaultSelected()
			   && (!isMemberDisable()) ? MemberReduceInfo.Amount : 0;
	}

	/**
	 * Same as memberReduce but keeps the amount when the member option is disabled, for callers
	 * that need the value a disabled option would have given.
	 */
	public float memberReduceIgnoreDisable() {
		if (MemberReduceInfo == null || !shouldShowMember()) {
			return 0;
		}
		return isMemberDefaultSelected() ? MemberReduceInfo.Amount : 0;
	}


	public float diamondReduce() {
		if (DiamondCardInfo == null || !shouldShowDiamond()) {
			return 0;
		}
		return isDiamondDefaultSelected()
			   && (!isDiamondDisable()) ? DiamondCardInfo.Amount : 0;
	}

	public float diamondReduceIgnoreDisable() {
		if (DiamondCardInfo == null || !shouldShowDiamond()) {
			return 0;
		}
		return isDiamondDefaultSelected() ? DiamondCardInfo.Amount : 0;
	}


	/**
	 * Sums Amount over the promos whose Selected flag is set, using FloatUtils.add. The result is
	 * 0 for an empty list, a clear show bit or a set disable bit; the default mask is not
	 * consulted.
	 */
	public float redEnvelopReduce() {
		if (ListUtils.isEmpty(Promos)
			|| !shouldShowRedEnvelopes()
			|| isRedEnvelopDisable()) {
			return 0;
		}
		float total = 0;
		for (PromoSimpleInfo p : Promos) {
			if (p.Selected) {
				total = FloatUtils.add(new float[]{total, p.Amount});
			}
		}
		return total;
	}

	public float redEnvelopReduceIgnoreDisable() {
		if (ListUtils.isEmpty(Promos)
			|| !shouldShowRedEnvelopes()) {
			return 0;
		}
		float total = 0;
		for (PromoSimpleInfo p : Promos) {
			if (p.Selected) {
				total = FloatUtils.add(new float[]{total, p.Amount});
			}
		}
		return total;
	}

	/**
	 * select ends as the Amount of the last selected promo, and max as the largest Amount in the
	 * list, never below 0. With amounts 5 and 10 and 10 selected it returns true; with 5 selected
	 * it returns false. With nothing selected it is true only when no amount is above 0.
	 */
	public boolean isRedEnvelopReduceReachLimit() {
		if (ListUtils.isEmpty(Promos)
			|| !shouldShowRedEnvelopes()) {
			return false;
		}
		float select = 0,
			  max = 0;
		for (PromoSimpleInfo p : Promos) {
			if (p.Selected) {
				select = p.Amount;
			}
			max = Math.max(max, p.Amount);
		}
		return select == max;
	}

	public boolean isRedEnvelopChecked() {
		if (ListUtils.isEmpty(Promos)
			|| !shouldShowRedEnvelopes()) {
			return false;
		}
		for (PromoSimpleInfo p : Promos) {
			if (p.Selected) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Needs the show bit and the default bit, and needs the disable bit clear. Within that, only
	 * cards with UseAmount above 0 are added, so cards with zero or negative use are skipped.
	 */
	public float giftCardReduce() {
		if (ListUtils.isEmpty(GiftCards)
			|| !shouldShowGiftCard()
			|| !isGiftCardDefaultSelected()
			|| isGiftCardDisable()) {
			return 0;
		}

		float total = 0;
		for (GiftCardSimpleInfo g : GiftCards) {
			if (g.UseAmount > 0) {
				total = FloatUtils.add(new float[]{total, g.UseAmount});
			}
		}
		return total;
	}

	public float giftCardReduceIgnoreDisable() {
		if (ListUtils.isEmpty(GiftCards)
			|| !shouldShowGiftCard()
			|| !isGiftCardDefaultSelected()) {
			return 0;
		}

		float total = 0;
		for (GiftCardSimpleInfo g : GiftCards) {
			if (g.UseAmount > 0) {
				total = FloatUtils.add(new float[]{total, g.UseAmount});
			}
		}
		return total;
	}


	/**
	 * Gated only by the show bit; sums UsedAmount of the selected cards, so an empty or unselected
	 * list yields 0.
	 */
	public float prepayCardReduce() {
		if (ListUtils.isEmpty(PrepayCards)
			|| !shouldShowPrepayCard()) {
			return 0;
		}
		float total = 0;
		for (PrepayCardSimpleInfo p : PrepayCards) {
			if (p.Selected) {
				total = FloatUtils.add(new float[]{total, p.UsedAmount});
			}
		}
		return total;
	}

	public boolean isPrepayCardChecked() {
		if (ListUtils.isEmpty(PrepayCards)
			|| !shouldShowPrepayCard()) {
			return false;
		}
		for (PrepayCardSimpleInfo p : PrepayCards) {
			if (p.Selected) {
				return true;
			}
		}
		return false;
	}

	public float integrationReduce() {
		if (IntegrationPay == null || !shouldShowIntegration()) {
			return 0;
		}
		return isIntegrationDefaultSelected()
			   ? IntegrationPay.UsedAmount : 0;
	}

	public float balanceReduce() {
		if (CustomerAccount == null || !shouldShowBalance()) {
			return 0;
		}
		return isBalanceDefaultSelected()
			   ? CustomerAccount.UsedAmount : 0;
	}

	/**
	 * When balance is selected this is SurplusAmount minus UsedAmount, so 100 and 30 give 70. When
	 * it is unselected the whole SurplusAmount is left. It is 0 when the balance is hidden or
	 * absent.
	 */
	public float balanceLeft() {
		if (CustomerAccount == null || !shouldShowBalance()) {
			return 0;
		}
		return isBalanceDefaultSelected()
			   ? CustomerAccount.leftAmount() : CustomerAccount.SurplusAmount;
	}

	/**
	 * The param builders always return a new model, or a new list that may be empty, and never
	 * null. A missing detail leaves the model at its field defaults.
	 */
	public VPayCalcModel.RateVPayModel getMemberPayParam() {
		VPayCalcModel.RateVPayModel model = new VPayCalcModel.RateVPayModel();
		if (MemberReduceInfo != null) {
			model.Amount = MemberReduceInfo.Amount;
			model.ReturnCashType = MemberReduceInfo.ReturnCashType;
		}
		return model;
	}

	public VPayCalcModel.RateVPayModel getDiamondPayParam() {
		VPayCalcModel.RateVPayModel model = new VPayCalcModel.RateVPayModel();
		if (DiamondCardInfo != null) {
			model.Amount = DiamondCardInfo.Amount;
			model.ReturnCashType = DiamondCardInfo.ReturnCashType;
		}
		return model;
	}

	public List<VPayCalcModel.PromoVPayModel> getRedEnvelopesPayParam() {
		List<VPayCalcModel.PromoVPayModel> list = new ArrayList<>();
		if (ListUtils.isNotEmpty(Promos)) {
			for (PromoSimpleInfo promoSimpleInfo : Promos) {
				VPayCalcModel.PromoVPayModel model = new VPayCalcModel.PromoVPayModel();
				model.Amount = promoSimpleInfo.Amount;
				model.PromoCode = promoSimpleInfo.PromoCode;
				model.IsSelected = promoSimpleInfo.Selected;
				list.add(model);
			}
		}
		return list;
	}

	/**
	 * Only the first gift card is sent, with its CanUseAmount rather than UseAmount; later cards
	 * in the list are ignored.
	 */
	public VPayCalcModel.GiftCardVPayModel getGiftCardPayParam() {
		VPayCalcModel.GiftCardVPayModel model = new VPayCalcModel.GiftCardVPayModel();
		if (ListUtils.isNotEmpty(GiftCards)) {
			GiftCardSimpleInfo giftCardSimpleInfo = GiftCards.get(0);
			model.Amount = giftCardSimpleInfo.CanUseAmount;
			model.CardNo = giftCardSimpleInfo.CardNo;
		}
		return model;
	}

	public VPayCalcModel.IntegrationVPayModel getIntegrationPayParam() {
		VPayCalcModel.IntegrationVPayModel model = new VPayCalcModel.IntegrationVPayModel();
		if (IntegrationPay != null) {
			model.Amount = IntegrationPay.CanUseAmount;
			model.Score = IntegrationPay.CanUseScore;
		}
		return model;
	}

	public List<VPayCalcModel.PrepayCardVPayModel> getPrepayCardPayParam() {
		List<VPayCalcModel.PrepayCardVPayModel> list = new ArrayList<>();
		if (ListUtils.isNotEmpty(PrepayCards)) {
			for (PrepayCardSimpleInfo prepayCardSimpleInfo : PrepayCards) {
				VPayCalcModel.PrepayCardVPayModel model = new VPayCalcModel.PrepayCardVPayModel();
				// Each card's remaining LeftAmount is sent as Amount together with its selection,
				// so the calculation can decide how much to use.
				model.Amount = prepayCardSimpleInfo.LeftAmount;
				model.CardNo = prepayCardSimpleInfo.CardNo;
				model.IsSelected = prepayCardSimpleInfo.Selected;
				list.add(model);
			}
		}
		return list;
	}

	public VPayCalcModel.SurplusVPayModel getBalancePayParam() {
		VPayCalcModel.SurplusVPayModel model = new VPayCalcModel.SurplusVPayModel();
		if (CustomerAccount != null) {
			model.Amount = CustomerAccount.SurplusAmount;
		}
		return model;
	}


	/**
	 * A null model changes nothing. For each option, a null part in the model clears the local
	 * field. A present part either creates the single detail object if needed or updates list
	 * entries in place, so later reduce calls read the calculated values.
	 */
	public void reload(VPayCalcModel model) {
		if (model == null) {
			return;
		}
		if (model.MemberVPay != null) {
			if (MemberReduceInfo == null) {
				MemberReduceInfo = new MemberReduceInfo();
			}
			MemberReduceInfo.Amount = model.MemberVPay.Amount;
			MemberReduceInfo.ReturnCashType = model.MemberVPay.ReturnCashType;
		} else {
			MemberReduceInfo = null;
		}



		if (model.DiamandVPay != null) {
			if (DiamondCardInfo == null) {
				DiamondCardInfo = new DiamondCardInfo();
			}
			DiamondCardInfo.Amount = model.DiamandVPay.Amount;
			DiamondCardInfo.ReturnCashType = model.DiamandVPay.ReturnCashType;
		} else {
			DiamondCardInfo = null;
		}



		// Local promos are matched by PromoCode. Model entries with no local match are dropped,
		// local entries with no match keep their old values, and a null local list stays null. A
		// local entry with a null PromoCode makes equals throw NullPointerException.
		if (model.PromosVPay != null) {
			if (Promos != null) {
				for (VPayCalcModel.PromoVPayModel calcModel : model.PromosVPay) {
					for (PromoSimpleInfo info : Promos) {
						if (info.PromoCode.equals(calcModel.PromoCode)) {
							info.Selected = calcModel.IsSelected;
							info.Amount = calcModel.Amount;
						}
					}
				}
			}
		} else {
			Promos = null;
		}



		// Every local gift card whose CardNo equals the model's card gets the calculated amount as
		// UseAmount; the model carries at most one gift card.
		if (model.GiftCardVPay != null) {
			if (GiftCards != null) {
				for (GiftCardSimpleInfo info : GiftCards) {
					if (info.CardNo.equals(model.GiftCardVPay.CardNo)) {
						info.UseAmount = model.GiftCardVPay.Amount;
					}
				}
			}
		} else {
			GiftCards = null;
		}



		if (model.PrepayVPayList != null) {
			if (PrepayCards != null) {
				for (VPayCalcModel.PrepayCardVPayModel calcModel : model.PrepayVPayList) {
					for (PrepayCardSimpleInfo info : PrepayCards) {
						if (info.CardNo.equals(calcModel.CardNo)) {
							info.Selected = calcModel.IsSelected;
							info.UsedAmount = calcModel.Amount;
						}
					}
				}
			}
		} else {
			PrepayCards = null;
		}



		// Only UsedAmount is refreshed. CanUseScore and CanUseAmount keep their earlier values, or
		// stay 0 when the object is created here.
		if (model.IntegrationVPay != null) {
			if (IntegrationPay == null) {
				IntegrationPay = new IntegrationPay();
			}
			IntegrationPay.UsedAmount = model.IntegrationVPay.Amount;
		} else {
			IntegrationPay = null;
		}



		if (model.SurplusVPay != null) {
			if (CustomerAccount == null) {
				CustomerAccount = new CustomerAccount();
			}
			CustomerAccount.UsedAmount = model.SurplusVPay.Amount;
		} else {
			CustomerAccount = null;
		}

		// The masks, TotalReduce and Summary are replaced outright. HasHouseReduceForApp,
		// HouseReduceInfo, ConflictDes and tip are not touched by reload.
		ShowVirtualPayType = model.ShowedPType;
		DefaultVirtualPayType = model.SelectedPType;
		GrayedPayType = model.GrayedPType;

		TotalReduce = model.TotalReduce;
		Summary = model.Summary;
	}


	/**
	 * House cash values are copied only when HasHouseReduceForApp is true and HouseReduceInfo
	 * exists; otherwise the model keeps its defaults.
	 */
	public VPayCalcModel.HouseVPayModel getHouseReduceParam() {
		VPayCalcModel.HouseVPayModel model = new VPayCalcModel.HouseVPayModel();
		if (HasHouseReduceForApp && HouseReduceInfo != null) {
			model.FirstCash = HouseReduceInfo.FirstCash;
			model.HouseCash = HouseReduceInfo.HouseCash;
		}
		return model;
	}

	public static class CustomerAccount implements Serializable {
		static final long serialVersionUID = 6338108382328999098L;
		public float SurplusAmount;
		public float UsedAmount;

		/**
		 * Remaining balance, computed by adding SurplusAmount and the negated UsedAmount through
		 * FloatUtils.add.
		 */
		public float leftAmount() {
			return FloatUtils.add(new float[]{SurplusAmount, -UsedAmount});
		}

	}

	public static class MemberReduceInfo implements Serializable {
		static final long serialVersionUID = 8984614124359648669L;

		public int ReturnCashType;
		public float Amount;
		public String ReturnCashReason;
		public String ReturnDes;

		/**
		 * True when ReturnCashType equals the Reduction value of EnumReturnCashSettingType.
		 */
		public boolean isReduction() {
			return ReturnCashType == EnumReturnCashSettingType.Reduction.GetValue();
		}
	}

	public static class DiamondCardInfo implements Serializable {
		static final long serialVersionUID = -6437648698391957452L;

		public int ReturnCashType;
		public float Amount;
		public String ReturnDes;

		public boolean isReduction() {
			return ReturnCashType == EnumReturnCashSettingType.Reduction.GetValue();
		}
	}

	public static class IntegrationPay implements Serializable {
		static final long serialVersionUID = -5566294392371819135L;

		public int CanUseScore;
		public float CanUseAmount;
		public float UsedAmount;

		public float getUseAmount() {
			return UsedAmount;
		}

		public int getUseScore() {
			// Converts the used amount to a score at 100 per unit, rounded to the nearest integer,
			// so 3.5 becomes 350.
			return Math.round(UsedAmount * 100);
		}
	}

	public static class HouseReduceInfo implements Serializable {
		static final long serialVersionUID = -1069825768720729040L;

		public float FirstCash;
		public float HouseCash;
	}

	public static class PromoSimpleInfo implements Serializable {
		static final long serialVersionUID = 9105880464036647778L;

		/**
		 * Amount and Selected feed the red envelope sums and are overwritten by reload; PromoCode
		 * is the key reload uses to match entries.
		 */
		public float LimitAmount;
		public boolean Selected;
		public int PromoID;
		public float Amount;
		public String PromoName;
		public String PromoCode;
		public String intro;
		public Date FromDate;
		public Date ToDate;
		public float Rate;
	}

	public static class GiftCardSimpleInfo implements Serializable {
		static final long serialVersionUID = 9126595015512528505L;

		/**
		 * CardNo is the key reload matches against. UseAmount is what giftCardReduce sums, while
		 * CanUseAmount is what getGiftCardPayParam sends.
		 */
		public String CardNo;
		public int TicketCardID;
		public float UseAmount;
		public float CanUseAmount;
	}

	public static class PrepayCardSimpleInfo implements Serializable {
		static final long serialVersionUID = -9052769018612878613L;

		/**
		 * CardNo is the reload matching key. UsedAmount and Selected drive prepayCardReduce, and
		 * LeftAmount is sent to the calculation.
		 */
		public String CardNo;
		public float LeftAmount;
		public float UsedAmount;
		public Date ToDate;
		public int ID;
		public boolean Selected;
	}
}
