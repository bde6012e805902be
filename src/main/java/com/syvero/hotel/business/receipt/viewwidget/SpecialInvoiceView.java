/*
 * Edits a special invoice title made of six text fields: title, tax number, company address,
 * company phone, bank and bank account. The view itself is the TextWatcher for five of them; the
 * title has its own watcher that runs the same afterTextChanged and then passes the text to the
 * InvoiceSuggestListener. Each change builds a new InvoiceTitleModel of the special type from all
 * six fields and reports it with a flag telling whether every field is filled.
 * fillFromSearchResult fills all fields from a chosen suggestion.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.common.widget.ClearEditText;

import unnamed.ActivityTracker;
import unnamed.EditTextHelper;
import unnamed.InvoiceEditListener;
import unnamed.InvoiceSuggestListener;
import unnamed.StringUtils2;
import unnamed.TaxNoFilter;

/**
 * Desc : 专票view
 */
public class SpecialInvoiceView extends ScrollView
        implements TextWatcher {

    private InvoiceEditListener listener;
    private InvoiceTitleModel model;
    private InvoiceSuggestListener suggestListener;

    private ClearEditText titleInput, taxNoInput, companyAddInput, companyPhoneInput, bankInput, bankAccountInput;

    public SpecialInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    private void initViews() {
        titleInput = (ClearEditText) findViewById(R.id.et_special_invoice_title);
        taxNoInput = (ClearEditText) findViewById(R.id.et_invoice_company_tax_no);
        companyAddInput = (ClearEditText) findViewById(R.id.et_invoice_company_address);
        companyPhoneInput = (ClearEditText) findViewById(R.id.et_invoice_company_phone);
        bankInput = (ClearEditText) findViewById(R.id.et_invoice_company_bank);
        bankAccountInput = (ClearEditText) findViewById(R.id.et_invoice_bank_account);

        EditTextHelper.applyDefaults(bankAccountInput);

        //限制输入字数
        taxNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter.AllCaps(), new TaxNoFilter()});
        // Runs before bindListeners, so this fill reports nothing; with no model yet all six
        // fields are set to empty.
        fillFields();
    }

    private void fillFields() {
        titleInput.setText(model != null ? model.getTitle() : "");
        taxNoInput.setText(model != null ? model.getTaxNo() : "");
        companyAddInput.setText(model != null ? model.getCompanyAdd() : "");
        companyPhoneInput.setText(model != null ? model.getCompanyPhone() : "");
        bankInput.setText(model != null ? model.getBank() : "");
        bankAccountInput.setText(model != null ? model.getBankAccount() : "");
    }

    private void bindListeners() {
        titleInput.addTextChangedListener(titleWatcher);
        taxNoInput.addTextChangedListener(this);
        companyAddInput.addTextChangedListener(this);
        companyPhoneInput.addTextChangedListener(this);
        bankInput.addTextChangedListener(this);
        bankAccountInput.addTextChangedListener(this);
    }

    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reuses the outer afterTextChanged so a title edit reports the same full model as any
            // other field.
            SpecialInvoiceView.this.afterTextChanged(s);

            // Every title edit is forwarded for suggestions, an empty title included.
            if (suggestListener != null) {
                suggestListener.onSuggestKeyChanged(s.toString());
            }
        }
    };

    public void setListener(InvoiceEditListener listener) {
        this.listener = listener;
    }

    public void setData(InvoiceTitleModel data) {
        this.model = data;
        // Call after inflation; with listeners bound each of the six setText calls reports once,
        // the earlier ones mixing new and old field values.
        fillFields();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        InvoiceTitleModel model = new InvoiceTitleModel();
        String title = titleInput.getText().toString();
        String taxNo = taxNoInput.getText().toString();
        String companyAdd = companyAddInput.getText().toString();
        String companyPhone = companyPhoneInput.getText().toString();
        String bank = bankInput.getText().toString();
        String bankAccount = bankAccountInput.getText().toString();

        model.setTitle(title);
        model.setTaxNo(taxNo);
        model.setCompanyAdd(companyAdd);
        model.setCompanyPhone(companyPhone);
        model.setBank(bank);
        model.setBankAccount(bankAccount);

        // Without data from setData the title ID is an empty string rather than left unset.
        model.setTitleId(this.model != null ? this.model.getTitleId() : "");
        model.setInvoiceType(InvoiceTitleListModel.INVOICE_TYPE_SPECIAL);

        if (listener != null)
            listener.onSpecialInvoiceTitleBack(model,
                    isAllFilled(title, taxNo, companyAdd, companyPhone, bank, bankAccount));
    }

    private boolean isAllFilled(String... fields) {
        for (String field : fields) {
            // All six must pass StringUtils2.isEmpty as non-empty; one blank bank account makes
            // the whole form incomplete.
            if (StringUtils2.isEmpty(field))
                return false;
        }

        return true;
    }

    public void setOnSuggestKeyChangListener(InvoiceSuggestListener listerner) {
        this.suggestListener = listerner;
    }

    public ClearEditText getTitleInput() {
        return titleInput;
    }

    /**
     * 将搜索结果填写给界面UI
     */
    public void fillFromSearchResult(InvoiceTitleSearchResult searchResult) {
        // Detaching the title watcher keeps the suggestion text from triggering a new suggestion
        // query.
        titleInput.removeTextChangedListener(titleWatcher);

        titleInput.setText(searchResult.custName);
        ActivityTracker.hideKeyboard(titleInput);

        // This and the four setText calls below still fire this view's afterTextChanged, five
        // reports in all, each already carrying the new title.
        taxNoInput.setText(searchResult.custTaxNr);
        companyAddInput.setText(searchResult.custAddr);
        companyPhoneInput.setText(searchResult.custTel);
        bankInput.setText(searchResult.custBank);
        bankAccountInput.setText(searchResult.custAcct);

        // Reattached so typed titles reach the suggestion listener again.
        titleInput.addTextChangedListener(titleWatcher);
    }
}
