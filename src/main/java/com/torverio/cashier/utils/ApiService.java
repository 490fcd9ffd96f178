/*
 * Declares the HTTP endpoints as a Retrofit interface; ApiServiceProvider builds the
 * implementation against the base URL from AppConfig, and each relative path here is resolved
 * against that URL. Each method returns an Observable of Res wrapping the payload type, so the
 * caller subscribes to send the request and reads the outcome from Res. GET methods send arguments
 * as query parameters, while POST methods are form encoded and send them as fields, because
 * Retrofit accepts @Field only with @FormUrlEncoded. Paged lists take the page number as p.
 */
package com.torverio.cashier.utils;

import com.torverio.base.Res;
import com.torverio.cashier.model.Admin;
import com.torverio.cashier.model.BalanceLog;
import com.torverio.cashier.model.CanExchangeResult;
import com.torverio.cashier.model.CashierRecord;
import com.torverio.cashier.model.ExchangeLog;
import com.torverio.cashier.model.Goods;
import com.torverio.cashier.model.GoodsClass;
import com.torverio.cashier.model.InventoryCheck;
import com.torverio.cashier.model.InventoryCheckDetail;
import com.torverio.cashier.model.InventoryRecord;
import com.torverio.cashier.model.InventoryReview;
import com.torverio.cashier.model.OrderDetail;
import com.torverio.cashier.model.OrderRes;
import com.torverio.cashier.model.OrdersInfo;
import com.torverio.cashier.model.SevenActivity;
import com.torverio.cashier.model.StockListInfo;
import com.torverio.cashier.model.User;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * check_bind is a boxed Integer, and Retrofit leaves out a query parameter whose value is
     * null, so passing null sends only id and k.
     */
    @GET("Erp/User/find_user_by_keyword")
    Observable<Res<User>> find_user_by_keyword(@Query("id") String id, @Query("k") String k, @Query("check_bind") Integer check_bind);

    @GET("Erp/Order/orders_info")
    Observable<Res<OrdersInfo>> ordersInfo(@Query("start_time") String start_time, @Query("end_time") String end_time);

    /**
     * Takes the same start_time and end_time pair as ordersInfo, passed through unformatted, plus
     * the page number.
     */
    @GET("Erp/Order/orders")
    Observable<Res<ArrayList<CashierRecord>>> orders(@Query("p") int pageIndex, @Query("start_time") String start_time, @Query("end_time") String end_time);

    @GET("Erp/Exchange/exchange_index_goods")
    Observable<Res<ArrayList<Goods>>> exchangeIndexGoods(@Query("p") int pageIndex);

    /**
     * Shares its path with exchangeWorkToTicket; the GET form yields a CanExchangeResult, while
     * the POST form of the same path yields an untyped Object.
     */
    @GET("Erp/WorkTicket/exchange_work_to_ticket")
    Observable<Res<CanExchangeResult>> getExchangeWorkToTicket(@Query("uid") String uid);

    @GET("Erp/SalerShop/saler_shop_list")
    Observable<Res<ArrayList<User>>> getUserList(@Query("p") int pageIndex);

    @GET("Erp/GoodsClass")
    Observable<Res<ArrayList<GoodsClass>>> goodsClass();

    @GET("Erp/User/saler_admin_info")
    Observable<Res<Admin>> salerAdminInfo();

    @FormUrlEncoded
    @POST("Erp/Index/login")
    Observable<Res<Object>> login(@Field("admin_name") String admin_name, @Field("admin_passwd") String admin_passwd);

    @GET("Erp/Index/logout")
    Observable<Res<Object>> logout();

    /**
     * A null catId drops the cat parameter from the query.
     */
    @GET("Erp/Goods")
    Observable<Res<ArrayList<Goods>>> getIndexList(@Query("p") int pageIndex, @Query("cat") String catId);

    /**
     * The amount travels as a String, so the caller decides its formatting; the key is spelled
     * topup_ammount, and renaming it changes the key sent in the form.
     */
    @FormUrlEncoded
    @POST("Erp/SalerShop/balanceTopUp")
    Observable<Res<String>> balanceTopup(@Field("uid") String uid, @Field("topup_ammount") String topup_ammount, @Field("pay_way") String pay_way);

    @GET("Erp/Stock/stockList")
    Observable<Res<ArrayList<InventoryRecord>>> stockList(@Query("p") int pageIndex);

    @GET("Erp/Goods/inventoryGoodsList")
    Observable<Res<ArrayList<Goods>>> inventoryGoodsList(@Query("p") int pageIndex);

    /**
     * goods is sent as one text field, so the caller builds the whole payload as a single String,
     * as with makeOrder, exchangeOrder and inventoryCheck.
     */
    @FormUrlEncoded
    @POST("Erp/Stock/order")
    Observable<Res<Object>> stockOrder(@Field("goods") String goods_json);

    @GET("Erp/Stock/stockListInfo")
    Observable<Res<StockListInfo>> stockListInfo();

    /**
     * Non-String arguments are sent in their string form, so an is_use_coin of 1 goes as 1 and a
     * balance of 2.5 as 2.5; the response carries an OrderRes.
     */
    @FormUrlEncoded
    @POST("Erp/Order/goods")
    Observable<Res<OrderRes>> makeOrder(@Field("uid") String uid, @Field("goods") String goods, @Field("pay_way") String pay_way, @Field("is_use_coin") int is_use_coin,
                               @Field("use_coin_nums") int use_coin_nums, @Field("balance") double balance);

    @FormUrlEncoded
    @POST("Erp/Order/topUpOrderPayComplete")
    Observable<Res<Object>> topUpOrderPayComplete(@Field("order_number") String order_number);

    @GET("Erp/ExchangeOrder/list")
    Observable<Res<ArrayList<ExchangeLog>>> exchangeLogList(@Query("p") int pageIndex, @Query("uid") String uid);


    @FormUrlEncoded
    @POST("Erp/ExchangeOrder/goods")
    Observable<Res<OrderRes>> exchangeOrder(@Field("uid") String uid, @Field("goods") String goods, @Field("mobile") String mobile);


    @FormUrlEncoded
    @POST("Erp/WorkTicket/exchange_work_to_ticket")
    Observable<Res<Object>> exchangeWorkToTicket(@Field("uid") String uid);

    /**
     * total_amount is a boxed Double, so a null leaves it out of the form.
     */
    @FormUrlEncoded
    @POST("Erp/InventoryCheck/check")
    Observable<Res<OrderRes>> inventoryCheck(@Field("date") String date, @Field("goods") String goods, @Field("remark") String remark, @Field("total_amount") Double total_amount);

    @GET("Erp/InventoryCheck/inventoryCheckList")
    Observable<Res<ArrayList<InventoryReview>>> inventoryCheckList(@Query("p") int pageIndex);

    /**
     * The same check_id feeds this call and inventoryCheckDetailGoods, giving an
     * InventoryCheckDetail and a list of InventoryCheck rows for one check.
     */
    @GET("Erp/InventoryCheck/inventoryCheckDetail")
    Observable<Res<InventoryCheckDetail>> inventoryCheckDetail(@Query("check_id") String check_id);

    @GET("Erp/InventoryCheck/inventoryCheckDetailGoods")
    Observable<Res<ArrayList<InventoryCheck>>> inventoryCheckDetailGoods(@Query("check_id") String check_id);

    @GET("Erp/InventoryCheck/inventoryCheckInit")
    Observable<Res<ArrayList<InventoryCheck>>> inventoryCheckInit(@Query("date") String date);

    @GET("Erp/Order/detail")
    Observable<Res<OrderDetail>> orderDetail(@Query("order_number") String order_number);

    @GET("Erp/seven/balanceLog")
    Observable<Res<ArrayList<BalanceLog>>> balanceLog(@Query("p") int pageIndex, @Query("k") String k,
                                             @Query("start_time") String stime, @Query("end_time") String etime);

    /**
     * wxQrcodePay and wxQrcodePayTopup send the same two fields to different paths, as the two
     * query calls below do with order_number alone.
     */
    @FormUrlEncoded
    @POST("Erp/Order/wx_qrcode_pay")
    Observable<Res<Object>> wxQrcodePay(@Field("qr_code") String qr_code,@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("Erp/Order/wx_qrcode_pay_topup")
    Observable<Res<Object>> wxQrcodePayTopup(@Field("qr_code") String qr_code,@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("Erp/Order/wx_qrcode_pay_query")
    Observable<Res<Object>> wxQrcodePayQuery(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("Erp/Order/wx_qrcode_pay_query_top_up")
    Observable<Res<Object>> wxQrcodePayQueryTopUp(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("Erp/Order/orderPayComplete")
    Observable<Res<Object>> orderPayComplete(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("Erp/Order/orderPayFail")
    Observable<Res<Object>> orderPayFail(@Field("order_number") String order_number);

    @FormUrlEncoded
    @POST("Erp/refund")
    Observable<Res<Object>> orderRefund(@Field("order_number") String order_number);

    /**
     * The only path outside Erp/; its elements are typed Object, so their shape is left to the
     * converter.
     */
    @GET("api/friend/getList")
    Observable<Res<ArrayList<Object>>> getList();

    /**
     * Sends the same three fields as balanceTopup to a different path.
     */
    @FormUrlEncoded
    @POST("Erp/seven/sevenBalanceTopUp")
    Observable<Res<String>> sevenBalanceTopUp(@Field("uid") String uid, @Field("topup_ammount") String topup_ammount, @Field("pay_way") String pay_way);

    //entryAdd（门店增加报名用户）entryList（门店查看报名用户信息）
    @FormUrlEncoded
    @POST("Erp/seven/entryAdd")
    Observable<Res<Object>> entryAdd(@Field("name") String name, @Field("phone") String phone);

    @GET("Erp/seven/entryList")
    Observable<Res<ArrayList<SevenActivity>>> entryList(@Query("p") int pageIndex, @Query("k") String k);

    /**
     * The field keys match the card_num and user_mobile names in User.
     */
    @FormUrlEncoded
    @POST("Erp/User/add_user_with_card_num")
    Observable<Res<Object>> addUserWithCardNum(@Field("card_num") String card_num,@Field("user_mobile") String user_mobile);
}
