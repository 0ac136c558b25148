/*
 * Runs the app's Business calls against a live backend and checks both the replies and the state
 * each job leaves behind. It covers usable share after deposits, sales and repayments, the trade
 * and repayment listings, and the risk-level gate on new accounts. It also covers account opening
 * after an SMS check or a paid UnionPay order. Customers come from login() or are opened inside
 * the test. The server hooks lastSmsCode, payOrder and customer supply the SMS code, the payment
 * and a view of stored customer data.
 */
package com.melrovel.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovel.AppTestCase;
import com.melrovel.bean.BuyFundReturn;
import com.melrovel.bean.FundFromATBF;
import com.melrovel.bean.FundNetWorth;
import com.melrovel.bean.OpenAccountsReturn;
import com.melrovel.bean.OpenChinapayAccountsReturn;
import com.melrovel.bean.RepayCardReturn;
import com.melrovel.bean.RiskQA;
import com.melrovel.bean.S003;
import com.melrovel.bean.SaleFundReturn;

import org.junit.Test;

import java.util.ArrayList;

/** The app's own Business calls against the backend stand-in: state the jobs change, and refusals. */
public class BusinessJobsTest extends AppTestCase {

    /**
     * Reads the usable share of the customer's first listed holding fresh from the server on each
     * call. The figures below expect this holding to be trade account T0001, at 10000.00 before
     * any job.
     */
    private String usable(String key) {
        return Business.getUserFundStore(key).getList().get(0).getUsableremainshare();
    }

    @Test
    public void depositRaisesTheHoldingAndIsTheNewestTrade() {
        String key = login();
        BuyFundReturn buy = Business.buyFund("", "", "022", key, "T0001", "01", "250.5", "0", "");
        assertTrue(buy.getGeneral().getMessage(), buy.getGeneral().isSuccess());

        // This is 10000.00 plus the 250.5 deposit, formatted with two decimals.
        assertEquals("10250.50", usable(key));
        // Page 1 holds 20 rows, newest first, so element 0 must be the deposit just made.
        S003 trade = Business.getHistoryTradeList(key, "1", "20", "D").getList().get(0);
        assertEquals(buy.getApplyserial(), trade.getApplyserial());
        assertEquals("250.50", trade.getApplysum());
        assertEquals("存入", trade.getBusinflagStr());
        // An empty page 2 means the whole history, including the new deposit, fits in 20 rows.
        assertEquals(0, Business.getHistoryTradeList(key, "2", "20", "D").getList().size());
    }

    @Test
    public void fundOnSaleKeepsBothItsYields() {
        FundFromATBF fund = Business.getAllowedToBuyFund(login()).getList().get(0);
        FundNetWorth latest = Business.getFundNetWorthList().getList().get(0);
        assertEquals(latest.getIncomeratio(), fund.getIncomeratio());
        assertEquals(latest.getHf_incomeratio(), fund.getHf_incomeratio());
    }

    @Test
    public void refusalsLeaveTheHoldingAlone() {
        assertFalse(Business.loginSystem("1", "", FUND_ACCO, "654321").getGeneral().isSuccess());
        assertTrue(Business.getUserFundStore("no-such-key").getGeneral().isSessionOutTime());

        String key = login();
        // This asks for one cent over the 10000.00 usable share, so the sale is refused and the
        // share must stay as it was.
        SaleFundReturn tooMuch = Business.saleFund("", "", "036", key, "T0001", "1", "10000.01", "0", "");
        assertFalse(tooMuch.getGeneral().isSuccess());
        assertEquals("10000.00", usable(key));
        assertTrue(Business.saleFund("", "", "036", key, "T0001", "1", "10000", "3", "").getGeneral().isSuccess());
        // Selling the full share leaves zero, and a holding at zero drops out of the list
        // entirely.
        assertEquals(0, Business.getUserFundStore(key).getList().size());
    }

    @Test
    public void newAccountMustAnswerTheRiskQuestionsBeforeDepositing() {
        String id = "110101199202022222", phone = "13900000001";
        assertTrue(Business.sendVerificationCode("", "0", id, phone, "", "0", "openacco").isSuccess());
        assertFalse(Business.makeSureVerificationCode("", "0", id, phone, "x").isSuccess());
        assertTrue(Business.makeSureVerificationCode("", "0", id, phone, server.lastSmsCode()).isSuccess());
        OpenAccountsReturn opened = Business.openAccounts("", "", "李四", "0", id, "建设银行",
                "6217001111222233", "004", "B", phone, "000000", "默认地址", "654321", "");
        assertTrue(opened.getGeneral().getMessage(), opened.getGeneral().isSuccess());
        String key = Business.loginSystem("2", "0", id, "654321").getSessionKey();

        String acco = opened.getTradeacco();
        // The new account has no risk level yet, so this deposit comes back flagged dangerous
        // instead of succeeding.
        assertTrue(Business.buyFund("", "", "022", key, acco, "01", "100", "0", "").getGeneral().isDangerous());
        ArrayList<RiskQA.Risk> questions = Business.getUserRisk(key).getList();
        // These are two parallel arrays: qs holds the keys Q<qno>, and as holds the value of each
        // question's first option. They are passed on as a two-row list, keys first.
        String[] qs = new String[questions.size()], as = new String[questions.size()];
        for (int i = 0; i < qs.length; i++) {
            qs[i] = "Q" + questions.get(i).getQno();
            as[i] = questions.get(i).getList().get(0).getItemvalue();
        }
        ArrayList<String[]> answers = new ArrayList<String[]>();
        answers.add(qs);
        answers.add(as);
        assertTrue(Business.changeUserRisk(key, "", answers, "1").getGeneral().isSuccess());
        // The expected level "1" assumes that answering every question with its first option
        // yields the lowest level.
        assertEquals("1", server.customer(opened.getFundacco()).get("riskability"));
        assertTrue(Business.buyFund("", "", "022", key, acco, "01", "100", "0", "").getGeneral().isSuccess());
    }

    @Test
    public void unionPayAccountOpensOnlyOnceTheOrderIsPaid() {
        String id = "110101199404044444", card = "6222000099998888";
        OpenChinapayAccountsReturn order = Business.openChinapayAccounts("", card, "王五", "0", id, "002",
                "工商银行", "1", "w@example.com", "13900000003", "");
        assertEquals("ETS-5BP0000", order.getCode());
        // The same opening request is refused while the order is unpaid. It goes through once
        // payOrder has marked the order paid.
        assertFalse(open(order.getMerOrderId(), id, card).getGeneral().isSuccess());
        server.payOrder(order.getMerOrderId());
        assertTrue(open(order.getMerOrderId(), id, card).getGeneral().isSuccess());
        // The new account logs in by identity number with the password 111111 that open() set.
        assertTrue(Business.loginSystem("2", "0", id, "111111").getGeneral().isSuccess());
    }

    private static OpenAccountsReturn open(String orderId, String id, String card) {
        return Business.openAccountsChinapay(orderId, "", "", "王五", "0", id, "工商银行", card, "002", "3",
                "13900000003", "w@example.com", "000000", "默认地址", "111111", "");
    }

    @Test
    public void repaymentTakesFromTheHoldingAndShowsInThePipeline() {
        String key = login();
        RepayCardReturn repay = Business.repayCard(key, "T0001", "", "", "P0001", "098", "3", "300", "", "", "");
        assertTrue(repay.getGeneral().getMessage(), repay.getGeneral().isSuccess());

        // This is 10000.00 less the 300 repaid.
        assertEquals("9700.00", usable(key));
        // With "2" as the seventh argument, the pipeline's first entry is this repayment's
        // request. With "1" in that place, nothing matches.
        assertEquals(repay.getApplyserial(),
                Business.getRepayPipeline(key, "1", "50", "", "", "", "2", "").getList().get(0).getRequestno());
        assertEquals(0, Business.getRepayPipeline(key, "1", "50", "", "", "", "1", "").getList().size());
    }
}
