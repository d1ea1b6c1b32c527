/*
 * Shows a fisherman trading panel built entirely from a server-sent tag. Opening or refreshing
 * goes through receive, which swaps in the new tag and rebuilds the widgets. Tab flags pick which
 * row list is shown, five rows per page. Row and sell-all buttons only record a pending action;
 * the confirmation dialog's CONFIRM sends that action code with the session token. The whole panel
 * is drawn in a scaled virtual space, so mouse coordinates are divided by the same scale before
 * hit-testing.
 */
package nl.caltevel.fishing;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Fisherman trading screen: fish sales, gear, aquarium designs, daily challenges and the weekly leaderboard. */
public final class FisherScreen extends Screen {
    /**
     * Latest payload from the server; every label, row and button state is read from it on each
     * rebuild and frame.
     */
    CompoundTag data;
    /**
     * At most one flag is true at a time; all false means the sell-fish tab.
     */
    boolean gear, aquarium, daily, weekly;
    /**
     * w and h are the fixed virtual panel size; x and y are its top-left corner after centring in
     * the scaled space.
     */
    int page, x, y, w = 500, h = 316;
    float scale;
    String pendingKey;
    /**
     * Action code awaiting confirmation, with 0 meaning no dialog is open: 1 sell one, 2 sell all,
     * 3 buy gear, 4 craft, 5 claim.
     */
    int pendingAction;
    long pendingPrice;

    public FisherScreen(CompoundTag data) { super(Component.m_237113_("Fisherman")); this.data = data; }

    /**
     * A payload without a token is dropped; an already open screen is reused so the current tab
     * and page survive a refresh, and any pending dialog is cleared.
     */
    static void receive(CompoundTag payload) {
        if (payload == null || !payload.m_128403_("token")) return;
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91080_ instanceof FisherScreen open) { open.data = payload; open.pendingAction = 0; open.m_232761_(); }
        else client.m_91152_(new FisherScreen(payload));
    }

    /**
     * Every request echoes the token from the current payload; action 0 with an empty id is the
     * refresh request.
     */
    void send(int action, String id) { Net.trade(data.m_128342_("token"), action, id); }
    void button(int bx, int by, int bw, String label, int color, Runnable action) { m_142416_(new FishingScreen.ArtButton(bx, by, bw, label, color, action)); }
    /**
     * The tab picks the list key, checked in the order weekly, daily, aquarium, gear, then fish;
     * 10 is the compound tag type.
     */
    ListTag rows() { return data.m_128437_(weekly ? "weekly" : daily ? "daily" : aquarium ? "aquarium" : gear ? "gear" : "fish", 10); }
    /**
     * Item mode shows the grouped number with the server's currency name, otherwise a dollar
     * prefix, e.g. 1234567 becomes $1,234,567.
     */
    String money(long amount) { return data.m_128471_("itemMode") ? String.format(Locale.US, "%,d", amount) + " " + data.m_128461_("currencyName") : "$" + String.format(Locale.US, "%,d", amount); }
    /**
     * Only records the request; rebuilding makes init add the dialog and disable everything else.
     */
    void confirm(int action, String id, long amount) { pendingAction = action; pendingKey = id; pendingPrice = amount; m_232761_(); }

    @Override public boolean m_7043_() { return false; }

    @Override protected void m_7856_() {
        int sw = f_96541_.m_91268_().m_85445_(), sh = f_96541_.m_91268_().m_85446_();
        // Fits the panel with a 6-unit margin on each side, capped by the client setting; e.g. a
        // 1000x600 window gives min(1.976, 1.861), so scale is at most 1.861.
        scale = Math.min(Settings.CLIENT_SCALE.get().floatValue(), Math.min((sw - 12f) / w, (sh - 12f) / h));
        // Width and height become the virtual size the scaled pose maps back onto the real window,
        // so centring below uses virtual units.
        f_96543_ = (int) (sw / scale); f_96544_ = (int) (sh / scale);
        x = (f_96543_ - w) / 2; y = (f_96544_ - h) / 2;
        button(x + w - 35, y + 8, 24, "X", 0xFFE08F8F, this::m_7379_);
        // Every tab switch resets the page and cancels a pending confirmation before rebuilding.
        button(x + 14, y + 61, 82, "SELL FISH", !gear && !aquarium && !daily && !weekly ? FishingScreen.BLUE : FishingScreen.MUTED, () -> { gear = false; aquarium = false; daily = false; weekly = false; page = 0; pendingAction = 0; m_232761_(); });
        button(x + 100, y + 61, 99, "FISHING GEAR", gear ? FishingScreen.BLUE : FishingScreen.MUTED, () -> { gear = true; aquarium = false; daily = false; weekly = false; page = 0; pendingAction = 0; m_232761_(); });
        button(x + 203, y + 61, 90, "AQUARIUM", aquarium ? FishingScreen.BLUE : FishingScreen.MUTED, () -> { aquarium = true; gear = false; daily = false; weekly = false; page = 0; pendingAction = 0; m_232761_(); });
        button(x + 297, y + 61, 60, "DAILY", daily ? FishingScreen.BLUE : FishingScreen.MUTED, () -> { daily = true; weekly = false; gear = false; aquarium = false; page = 0; pendingAction = 0; m_232761_(); });
        button(x + 361, y + 61, 64, "WEEKLY", weekly ? FishingScreen.BLUE : FishingScreen.MUTED, () -> { weekly = true; daily = false; gear = false; aquarium = false; page = 0; pendingAction = 0; m_232761_(); });
        button(x + 429, y + 61, 57, "REFRESH", FishingScreen.MUTED, () -> send(0, ""));
        // Clamps the page to the last full or partial page, e.g. 12 rows allow pages 0 to 2; this
        // is what bounds the unclamped arrow and scroll changes.
        ListTag rows = rows(); page = Math.max(0, Math.min(page, Math.max(0, (rows.size() - 1) / 5)));
        if (!weekly) for (int i = page * 5; i < Math.min(rows.size(), page * 5 + 5); i++) {
            CompoundTag row = rows.m_128728_(i); int yy = y + 97 + (i - page * 5) * 30;
            // The action code chosen here must match the dialog titles in render; the row's own
            // key and price are captured for the confirmation.
            FishingScreen.ArtButton b = new FishingScreen.ArtButton(x + w - 91, yy, 77, daily ? row.m_128471_("claimed") ? "CLAIMED" : "CLAIM" : aquarium ? "CRAFT" : gear ? "BUY" : "SELL", 0xFF78D391, () -> confirm(daily ? 5 : aquarium ? 4 : gear ? 3 : 1, row.m_128461_("key"), row.m_128454_("price")));
            // Daily rows need the ready flag, all tabs except aquarium need tradeAvailable, and
            // gear and aquarium rows also need the player's level to reach the row's level.
            b.f_93623_ = (!daily || row.m_128471_("ready")) && (aquarium || data.m_128471_("tradeAvailable")) && (!gear && !aquarium || data.m_128451_("level") >= row.m_128451_("level"));
            m_142416_(b);
        }
        button(x + 14, y + h - 39, 30, "<", FishingScreen.MUTED, () -> { page--; m_232761_(); });
        button(x + 49, y + h - 39, 30, ">", FishingScreen.MUTED, () -> { page++; m_232761_(); });
        if (!gear && !aquarium && !daily && !weekly) {
            // Selling everything needs the vault and a positive total.
            FishingScreen.ArtButton b = new FishingScreen.ArtButton(x + w - 208, y + h - 39, 194, "SELL ALL " + money(data.m_128454_("total")), 0xFF78D391, () -> confirm(2, "", data.m_128454_("total"))); b.f_93623_ = data.m_128471_("vault") && data.m_128454_("total") > 0; m_142416_(b);
        }
        if (pendingAction != 0) {
            // Everything behind the confirmation dialog is disabled; only its own buttons stay active.
            for (GuiEventListener l : m_6702_()) if (l instanceof AbstractWidget ab) ab.f_93623_ = false;
            // Copies the pending action and key before clearing them, so the request still carries
            // them after the dialog closes.
            button(x + 132, y + 186, 110, "CONFIRM", 0xFF78D391, () -> { int a = pendingAction; String k = pendingKey; pendingAction = 0; send(a, k); m_232761_(); });
            button(x + 256, y + 186, 110, "BACK", FishingScreen.MUTED, () -> { pendingAction = 0; m_232761_(); });
        }
    }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Scales the pose and converts the mouse position into virtual coordinates so hover checks
        // match the laid-out positions; the matching pop is at the end of render.
        g.m_280168_().m_85836_(); g.m_280168_().m_85841_(scale, scale, 1f); mx = (int) (mx / scale); my = (int) (my / scale);
        g.m_280024_(x, y, x + w, y + h, 0xF20A2130, 0xF203101B); FishingScreen.frame(g, x, y, w, h, 0xFF467893);
        g.m_280056_(f_96547_, "CALTEVEL / FISHERMAN", x + 15, y + 13, FishingScreen.BLUE, false);
        String balance = data.m_128471_("itemMode") ? "ITEM PAYMENTS" : data.m_128471_("vault") ? "VAULT " + money((long) data.m_128459_("balance")) : "VAULT UNAVAILABLE";
        g.m_280056_(f_96547_, balance, x + w - 46 - f_96547_.m_92895_(balance), y + 13, FishingScreen.WHITE, false);
        // At level 50 the XP figures are replaced by MAX.
        int lvl = data.m_128451_("level"); g.m_280056_(f_96547_, "LEVEL " + lvl + " / 50  |  " + (lvl == 50 ? "MAX" : data.m_128454_("xp") + " / " + data.m_128454_("needed") + " XP"), x + 15, y + 32, FishingScreen.WHITE, false);
        g.m_280056_(f_96547_, String.format(Locale.ROOT, "Sales +%.1f%%  |  Control +%.1f%%", data.m_128459_("bonus") * 100, data.m_128459_("controlBonus") * 100), x + 245, y + 32, 0xFF82D7AE, false);
        // The progress bar is full at level 50; otherwise the fill is xp over needed, capped at 1,
        // with needed floored at 1 to avoid dividing by zero.
        g.m_280509_(x + 15, y + 48, x + w - 15, y + 52, 0xFF162F40); g.m_280509_(x + 15, y + 48, x + 15 + (int) ((w - 30) * (lvl == 50 ? 1d : Math.min(1d, data.m_128454_("xp") / (double) Math.max(1L, data.m_128454_("needed"))))), y + 52, 0xFF51AEC9);
        ListTag rows = rows();
        for (int i = page * 5; i < Math.min(rows.size(), page * 5 + 5); i++) {
            // Row stripes alternate by absolute row index, matching the y positions the row
            // buttons use in init.
            CompoundTag row = rows.m_128728_(i); int yy = y + 97 + (i - page * 5) * 30; g.m_280509_(x + 12, yy - 2, x + w - 12, yy + 26, i % 2 == 0 ? 0xFF122E3C : 0xFF0B2230);
            if (weekly) { g.m_280056_(f_96547_, "#" + row.m_128451_("rank") + "  " + f_96547_.m_92834_(row.m_128461_("name"), 170), x + 20, yy + 1, FishingScreen.WHITE, false); g.m_280056_(f_96547_, String.format(Locale.US, "%,d catch points", row.m_128454_("score")), x + 20, yy + 14, FishingScreen.MUTED, false); g.m_280056_(f_96547_, row.m_128454_("prize") > 0 ? "Prize $" + String.format(Locale.US, "%,d", row.m_128454_("prize")) : "", x + 300, yy + 8, 0xFFE2C87E, false); }
            else if (daily) { String amount = row.m_128471_("weight") ? String.format(Locale.ROOT, "%.1f / %.1f kg", row.m_128454_("progress") / 1000d, row.m_128454_("target") / 1000d) : row.m_128454_("progress") + " / " + row.m_128454_("target"); g.m_280056_(f_96547_, row.m_128461_("title") + "  " + amount, x + 20, yy + 1, FishingScreen.WHITE, false); g.m_280056_(f_96547_, row.m_128461_("detail"), x + 20, yy + 14, FishingScreen.MUTED, false); g.m_280056_(f_96547_, money(row.m_128454_("price")), x + w - 180, yy + 8, 0xFFE2C87E, false); }
            else { ItemStack item = ItemStack.m_41712_(row.m_128469_("item")); g.m_280480_(item, x + 18, yy + 3); g.m_280370_(f_96547_, item, x + 18, yy + 3); g.m_280056_(f_96547_, f_96547_.m_92834_(item.m_41786_().getString(), w - 220), x + 42, yy + 1, FishingScreen.WHITE, false); g.m_280056_(f_96547_, gear || aquarium ? "Requires level " + row.m_128451_("level") : String.format(Locale.ROOT, "%.2f kg each | %d fish", row.m_128459_("weight"), item.m_41613_()), x + 42, yy + 14, FishingScreen.MUTED, false); g.m_280056_(f_96547_, aquarium ? "MATERIALS" : money(row.m_128454_("price")), x + w - 180, yy + 8, 0xFFE2C87E, false); }
        }
        if (daily) g.m_280056_(f_96547_, "New challenges daily at 00:00 UTC. Claim each reward once.", x + 14, y + 238, FishingScreen.MUTED, false);
        // A weeklyRank of 0 is shown as unranked.
        if (weekly) g.m_280056_(f_96547_, "Monday 00:00 UTC | Your rank: " + (data.m_128451_("weeklyRank") == 0 ? "unranked" : data.m_128451_("weeklyRank")) + " | Points: " + data.m_128454_("weeklyScore"), x + 14, y + 247, FishingScreen.MUTED, false);
        if (rows.isEmpty()) g.m_280137_(f_96547_, weekly ? "Land fish to join: prizes $100k / $50k / $25k" : gear ? "No gear configured" : "Bring raw Aquaculture or vanilla fish", x + w / 2, y + 151, FishingScreen.MUTED);
        g.m_280056_(f_96547_, f_96547_.m_92834_(data.m_128461_("status"), w - 28), x + 14, weekly ? y + 261 : y + h - 61, 0xFFFFD08A, false);
        // Page count rounds up, e.g. 12 rows give 3, and shows 1 for an empty list.
        g.m_280056_(f_96547_, (page + 1) + " / " + Math.max(1, (rows.size() + 4) / 5), x + 88, y + h - 31, FishingScreen.MUTED, false);
        super.m_88315_(g, mx, my, pt);
        // The dialog is drawn after the normal widgets so it covers them; the active buttons are
        // drawn again on top, and while it is open only its two buttons are active.
        if (pendingAction != 0) {
            g.m_280509_(x + 95, y + 112, x + w - 95, y + 222, 0xFF071927); FishingScreen.frame(g, x + 95, y + 112, w - 190, 110, FishingScreen.BLUE);
            g.m_280137_(f_96547_, pendingAction == 5 ? "CLAIM DAILY REWARD" : pendingAction == 4 ? "CRAFT AQUARIUM DESIGN" : pendingAction == 3 ? "CONFIRM PURCHASE" : "CONFIRM SALE", x + w / 2, y + 127, FishingScreen.BLUE);
            // Crafting shows no price because it costs materials rather than money.
            g.m_280137_(f_96547_, pendingAction == 4 ? "Consumes materials once" : money(pendingPrice) + (data.m_128471_("itemMode") ? "" : " via Vault"), x + w / 2, y + 150, FishingScreen.WHITE);
            for (GuiEventListener child : m_6702_()) if (child instanceof FishingScreen.ArtButton ab && ab.f_93623_) ab.m_88315_(g, mx, my, pt);
        } else if (!daily && !weekly) for (int i = page * 5; i < Math.min(rows.size(), page * 5 + 5); i++) {
            // The hover area stops before the price and button column, and no tooltip is shown
            // while a dialog is open.
            int yy = y + 97 + (i - page * 5) * 30; if (mx > x + 12 && mx < x + w - 190 && my >= yy && my < yy + 27) {
                if (aquarium) g.m_280666_(f_96547_, List.of(Component.m_237113_("Level " + rows.m_128728_(i).m_128451_("level")), Component.m_237113_(rows.m_128728_(i).m_128461_("materials"))), mx, my);
                else g.m_280153_(f_96547_, ItemStack.m_41712_(rows.m_128728_(i).m_128469_("item")), mx, my);
            }
        }
        g.m_280168_().m_85849_();
    }

    /**
     * Clicks and releases are scaled the same way as rendering so they land on the widgets laid
     * out in virtual space.
     */
    @Override public boolean m_6375_(double mx, double my, int b) { return super.m_6375_(mx / scale, my / scale, b); }
    @Override public boolean m_6348_(double mx, double my, int b) { return super.m_6348_(mx / scale, my / scale, b); }
    /**
     * Scrolling up goes to the previous page; the rebuild's clamp in init keeps the page in range.
     */
    @Override public boolean m_6050_(double mx, double my, double d) { page += d > 0 ? -1 : 1; m_232761_(); return true; }
}
