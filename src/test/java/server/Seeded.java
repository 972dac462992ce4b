package server;

import java.util.HashMap;
import java.util.Map;

/** Test setup on the stand-in server: a member's state made through the server's own handler. */
public class Seeded {

    /** The member with this phone takes a page's coupon as /Coupon/Take does; gives the coupon's id. */
    public static String takeCoupon(AlbumServer server, String phone, String pageId) {
        AlbumModel.Call call = new AlbumModel.Call();
        Map<String, String> params = new HashMap<>();
        params.put("pageId", pageId);
        call.params = params;
        call.user = server.store.byPhone(phone);
        return (String) server.store.handle("/Coupon/Take", call).Data;
    }
}
