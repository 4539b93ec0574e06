/*
 * Drives the app's idea screens end to end under Robolectric, checking each result both on screen
 * and on the server. Tests log in through TestServer and seed or read lessons, ideas, replies and
 * likes directly through the shared ApiService client, blocking on each call. They reach screens
 * by clicking real views and hand intents to `start`, then assert on views and server state. Most
 * waits go through TestServer.until with a condition and a time limit; `until(() -> false, n)` is
 * used as a plain pause while animations, popups or loads settle. setUp must run before any helper
 * that uses `server`.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.ideas.CardListAdapter;
import io.moreless.islanding.main.mvp.view.ArticleContainerActivity;
import io.moreless.islanding.main.mvp.view.DiscoveryFragment;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;
import io.moreless.islanding.main.mvp.model.IdWrapper;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.CardItem;
import io.moreless.islanding.main.mvp.view.IdeaListActivity;
import io.moreless.islanding.main.mvp.view.IdeaViewPagerActivity;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ShareComment;
import io.moreless.islanding.models.body.CommentBody;
import io.moreless.islanding.network.ApiService;
import io.moreless.islanding.ui.activities.LoginPanelActivity;
import server.IslandingServer;

/**
 * Ideas (comments on a lesson): the list, the detail pager, writing, replies, the idea sheet,
 * liked ideas and discovery's card actions, from the home and discovery tabs against the stand-in
 * server. Seed users u5 and u6 are used by this class only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdeasTest {
    /** A long idea outranks fresh short ones on hot score, whatever the random weights. */
    private static final String LONG_IDEA = new String(new char[60]).replace("\0", "山在那里，路也在那里。");
    /**
     * Client used to seed and inspect server state without going through the UI; it is set in
     * setUp, so helpers that use it only work after it has run.
     */
    private ApiService server;

    @Before
    public void setUp() throws Exception {
        // The client is fetched last, after the server start and the process reset, so it is never
        // taken from a state left over by an earlier test.
        TestServer.start();
        AppStartTest.newProcess();
        server = AppServices.getService();
    }

    @Test
    public void lessonIdeasListInPagesOfTenSortedHotOrNewAndOpenTheTappedOne() throws Exception {
        // Seeds the ideas as one account; the next test switches to the other account before
        // acting, so likes and replies come from a user who is not the author.
        TestServer.logIn("86", "13800000006");
        Lesson lesson = lessonDaysAgo(6);
        List<Comment> ideas = ideasWithAnOldLongOne(lesson);
        Activity list = openIdeaList(lesson);
        RecyclerView cards = list.findViewById(R.id.rv_idea);
        assertTrue(MainScreenTest.shows(list, lesson.getTitle()));
        assertTrue(MainScreenTest.shows(list, list.getString(R.string.comment_counts, ideas.size())));
        // The first page holds ten cards in the default newest-first order, and
        // ideasWithAnOldLongOne guarantees at least ten ideas newer than the long one, so the long
        // idea cannot be on it.
        assertEquals(10, cards.getAdapter().getItemCount());
        assertFalse("the oldest idea is not among the ten newest", shown(cards, LONG_IDEA));
        AppStartTest.save(list, "ideas-01-list");

        // Here the first sort entry gives the hot order, where the long idea ranks high despite
        // its age; the second entry, picked below, gives newest-first again.
        sortBy(list, R.id.ll_function_one);
        assertEquals(10, cards.getAdapter().getItemCount());
        assertTrue("the long idea is among the ten hottest", shown(cards, LONG_IDEA));
        sortBy(list, R.id.ll_function_two);
        assertFalse(shown(cards, LONG_IDEA));

        View scroll = list.findViewById(R.id.nested_scroll);
        // Scrolling far past the end asks for the next page of ten, so the count grows to at most
        // 20: with 14 ideas it stops at 14, with 35 it stops at 20.
        scroll.scrollTo(0, 100_000);
        assertTrue(TestServer.until(() -> cards.getAdapter().getItemCount() == Math.min(20, ideas.size()), 2_000));
        // The comparison `<=` binds tighter than `==`, so this asserts that the long idea shows
        // exactly when all ideas fit in two pages: with 15 ideas it is among them, with 25 the
        // oldest is on a third page that has not loaded.
        assertTrue(shown(cards, LONG_IDEA) == ideas.size() <= 20);

        // The card at adapter position 1 is tapped, and the detail pager is expected to receive
        // that same position as its selected index.
        cardAt(cards, 1).performClick();
        Intent detail = AppStartTest.waitForNextActivity(list);
        assertEquals(IdeaViewPagerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("comment_select", -1));

        list.onBackPressed();
        assertTrue("the cards slide out, then the list closes", TestServer.until(list::isFinishing, 2_000));
    }

    @Test
    public void heartOnAnIdeaCardLikesAndUnlikesOnTheServerAndOnTheCard() throws Exception {
        TestServer.logIn("86", "13800000006");
        Lesson lesson = lessonDaysAgo(6);
        ideasWithAnOldLongOne(lesson);
        // The liking account differs from the author, so the like count and the like flag both
        // change on the server.
        TestServer.logIn("86", "13800000005");
        Activity list = openIdeaList(lesson);
        RecyclerView cards = list.findViewById(R.id.rv_idea);
        // Uses the last card of the first page; cardAt needs that position to be laid out, which
        // it is with ten cards in the nested scroll view.
        int last = cards.getAdapter().getItemCount() - 1;
        Comment idea = ideaShownOn(cardAt(cards, last), lesson);
        // The idea may already be liked from earlier runs against the same data, so the direction
        // of the change is computed from this flag rather than assumed.
        boolean liked = idea.getMy_like();

        cardAt(cards, last).findViewById(R.id.iv_like).performClick();
        assertTrue(TestServer.until(() -> ideaOnServer(idea).getMy_like() != liked, 5_000));
        int count = ideaOnServer(idea).getLike_count();
        // With liked false and 3 likes before, the server must now report 4; with liked true and
        // 3, it must report 2.
        assertEquals(idea.getLike_count() + (liked ? -1 : 1), count);
        // The card shows the new count as likes() formats it, so a count that drops to zero is
        // expected as empty text.
        assertTrue(TestServer.until(() -> holds(cardAt(cards, last).findViewById(R.id.tv_like_count), likes(count)), 2_000));

        cardAt(cards, last).findViewById(R.id.iv_like).performClick();
        assertTrue(TestServer.until(() -> ideaOnServer(idea).getMy_like() == liked, 5_000));
        // The second tap must bring both the flag and the count back to the snapshot taken before
        // the first tap.
        assertTrue(TestServer.until(() -> holds(cardAt(cards, last).findViewById(R.id.tv_like_count), likes(idea.getLike_count())), 2_000));
    }

    @Test
    public void tappedIdeaOpensInTheDetailPagerWithItsRepliesFromTheServer() throws Exception {
        TestServer.logIn("86", "13800000006");
        Lesson lesson = lessonDaysAgo(6);
        // Posted through newestIdea so it is first in newest order and on the first page, where
        // openIdea looks for its card.
        Comment idea = newestIdea(lesson, "远山的新想法 " + System.nanoTime());
        Comment reply = server.addCommentToComment(idea.getId(), new CommentBody("远山自己的回复")).blockingGet();
        TestServer.logIn("86", "13800000005");
        Activity pager = openIdea(openIdeaList(lesson), idea);

        assertTrue(MainScreenTest.shows(pager, idea.getContent()));
        assertTrue(TestServer.until(() -> MainScreenTest.shows(pager, reply.getContent()), 5_000));
        // With exactly one reply, the pager's reply counter reads "1" followed by the idea_comment
        // label.
        assertTrue(MainScreenTest.shows(pager, "1 " + pager.getString(R.string.idea_comment)));
        AppStartTest.save(pager, "ideas-02-detail");

        ((View) onPage(pager, "idea_like").getParent()).performClick();
        // The like is checked only on the server; the page's own like view is not re-read here.
        assertTrue(TestServer.until(() -> ideaOnServer(idea).getMy_like(), 5_000));
    }

    @Test
    public void repliesToAnIdeaAndToAReplyReachTheServerAndShow() throws Exception {
        TestServer.logIn("86", "13800000006");
        Lesson lesson = lessonDaysAgo(6);
        Comment idea = newestIdea(lesson, "远山的新想法 " + System.nanoTime());
        TestServer.logIn("86", "13800000005");
        Activity pager = openIdea(openIdeaList(lesson), idea);

        // Opens the reply box popup that send() fills and submits.
        pager.findViewById(R.id.ll_add_idea_comment).performClick();
        send(pager, "青苔的回复");
        assertTrue(TestServer.until(() -> MainScreenTest.shows(pager, "青苔的回复"), 5_000));
        // The idea was just created and has no other replies, so the first reply on the server
        // must be the one sent through the UI.
        Comment reply = repliesOf(idea).get(0);
        assertEquals("青苔的回复", reply.getContent());
        AppStartTest.save(pager, "ideas-03-replied");

        RecyclerView replies = onPage(pager, "idea_comment_rv");
        // Tapping a reply opens a reply box addressed to that reply's author, which the popup text
        // shows as the reply label followed by the author's name.
        cardAt(replies, 0).findViewById(R.id.ll_idea_comment_content).performClick();
        assertTrue(holds(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                pager.getString(R.string.reply) + " 青苔"));
        send(pager, "再回复一次");
        assertTrue(TestServer.until(() -> repliesOf(idea).size() == 2, 5_000));
        // The second reply is expected second in the server's list and must point at the first
        // reply, proving it was sent as a reply to a reply rather than to the idea.
        assertEquals(reply.getId(), repliesOf(idea).get(1).getReply_to().getId());
        assertTrue(TestServer.until(() -> replies.getAdapter().getItemCount() == 2, 5_000));
    }

    @Test
    public void ideaSheetSharesAndReportsOthersIdeasCopiesAndDeletesOwnIdeasAndReplies() throws Exception {
        TestServer.logIn("86", "13800000006");
        Lesson lesson = lessonDaysAgo(6);
        ideasWithAnOldLongOne(lesson);
        // Both ideas go through newestIdea, the own one last, so the list shows the own idea first
        // and the other's idea right after it.
        Comment others = newestIdea(lesson, "远山的新想法 " + System.nanoTime());
        TestServer.logIn("86", "13800000005");
        Comment mine = newestIdea(lesson, "青苔的想法 " + System.nanoTime());
        Comment myReply = server.addCommentToComment(mine.getId(), new CommentBody("青苔的回复")).blockingGet();
        // A reply by the logged-in user under the other user's idea, used below to check that
        // one's own reply can be deleted from someone else's idea.
        server.addCommentToComment(others.getId(), new CommentBody("青苔回远山")).blockingGet();
        Activity list = openIdeaList(lesson);
        FragmentActivity pager = (FragmentActivity) openIdea(list, others);
        assertTrue(TestServer.until(() -> MainScreenTest.shows(pager, "青苔回远山"), 5_000));
        ((RecyclerView) onPage(pager, "idea_comment_rv")).getChildAt(0)
                .findViewById(R.id.ll_idea_comment_content).performLongClick();
        // Long-pressing one's own reply opens a sheet whose first entry is delete.
        clickSheetEntry(R.id.tv_function_one, pager.getString(R.string.delete));
        assertTrue("one's own reply under another's idea is deleted", TestServer.until(() -> repliesOf(others).isEmpty(), 5_000));

        // Calls TestServer.start again for an IslandingServer handle, whose report count for the
        // idea is read below.
        IslandingServer standIn = TestServer.start();
        // On another user's idea the sheet offers share as its first entry and report as its
        // second; the own idea's sheet below has copy second and delete third.
        sheetEntry(pager, R.id.tv_function_two, R.string.report);
        assertTrue(TestServer.until(() -> standIn.reportCount(others.getId()) == 1, 5_000));
        sheetEntry(pager, R.id.tv_function_one, R.string.share_to_friend);
        // The share dialog receives the idea as a parcelable argument under "m_share_entity"; its
        // id must match the idea that was open.
        ShareComment shared = pager.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialogFragment).findFirst().get().getArguments().getParcelable("m_share_entity");
        assertEquals(others.getId(), shared.getComment().getId());

        ViewPager pages = pager.findViewById(R.id.view_pager);
        // Page 0 is expected to hold the own idea, which was posted last and so comes first in the
        // pager's newest-first order.
        pages.setCurrentItem(0, false);
        assertTrue(TestServer.until(() -> MainScreenTest.shows(pager, myReply.getContent()), 5_000));
        sheetEntry(pager, R.id.tv_function_two, R.string.copy);
        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the idea's full text as the first item of the primary clip.
        assertEquals(mine.getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((RecyclerView) onPage(pager, "idea_comment_rv")).getChildAt(0)
                .findViewById(R.id.ll_idea_comment_content).performLongClick();
        clickSheetEntry(R.id.tv_function_one, pager.getString(R.string.delete));
        assertTrue(TestServer.until(() -> repliesOf(mine).isEmpty(), 5_000));
        assertTrue(TestServer.until(() -> !MainScreenTest.shows(pager, myReply.getContent()), 2_000));

        // Deleting the own idea must remove it from the server, from the list behind the pager,
        // and lower the list's count to the server's new total.
        sheetEntry(pager, R.id.tv_function_three, R.string.delete);
        assertTrue(TestServer.until(() -> ideasOf(lesson).stream().noneMatch(c -> c.getId().equals(mine.getId())), 5_000));
        assertTrue(TestServer.until(() -> !shown(list.findViewById(R.id.rv_idea), mine.getContent()), 2_000));
        assertTrue(MainScreenTest.shows(list, list.getString(R.string.comment_counts, ideasOf(lesson).size())));
    }

    @Test
    public void writtenIdeaReachesTheServerAndTheListAndAnUnsentOneIsKeptOrDropped() throws Exception {
        Lesson lesson = lessonDaysAgo(6);
        TestServer.logIn("86", "13800000006");
        ideasWithAnOldLongOne(lesson);
        // Logged out, the add button must lead to the login panel instead of the editor.
        AccountManager.logout(RuntimeEnvironment.getApplication());
        Activity list = openIdeaList(lesson);
        assertEquals(LoginPanelActivity.class.getName(), addIdea(list).getComponent().getClassName());

        TestServer.logIn("86", "13800000005");
        Activity editor = start(addIdea(list));
        EditText text = editor.findViewById(R.id.et_thought);
        text.setText("还没想好");
        // Closing with text asks whether to keep the draft; the negative answer keeps it, so the
        // next editor opens with the same text, while the positive answer drops it.
        leave(editor, DialogAction.NEGATIVE);
        editor = start(addIdea(list));
        assertEquals("还没想好", ((EditText) editor.findViewById(R.id.et_thought)).getText().toString());
        leave(editor, DialogAction.POSITIVE);
        editor = start(addIdea(list));
        assertEquals("", ((EditText) editor.findViewById(R.id.et_thought)).getText().toString());
        AppStartTest.save(editor, "ideas-04-write");

        String idea = "青苔写下的想法 " + System.nanoTime();
        ((EditText) editor.findViewById(R.id.et_thought)).setText(idea);
        editor.findViewById(R.id.tvSend).performClick();
        assertTrue(TestServer.until(editor::isFinishing, 5_000));
        // The new idea must exist on the server with this text and be authored by u5, the account
        // logged in just above.
        assertTrue(ideasOf(lesson).stream().anyMatch(c -> idea.equals(c.getContent()) && "u5".equals(c.getUser().getId())));
        assertTrue(TestServer.until(() -> shown(list.findViewById(R.id.rv_idea), idea), 5_000));
        assertTrue(MainScreenTest.shows(list, list.getString(R.string.comment_counts, ideasOf(lesson).size())));
        // Opening the new idea from the list also checks that its card is there and leads to the
        // pager showing its text.
        assertTrue("the tapped new idea opens", MainScreenTest.shows(openIdea(list, ideasOf(lesson).stream()
                .filter(c -> idea.equals(c.getContent())).findFirst().get()), idea));
    }

    @Test
    public void emptyIdeaIsNotSent() throws Exception {
        TestServer.logIn("86", "13800000005");
        Lesson lesson = lessonDaysAgo(6);
        Activity editor = start(addIdea(openIdeaList(lesson)));
        // The count is read after the editor has opened, so only a send could change it.
        int count = ideasOf(lesson).size();
        editor.findViewById(R.id.tvSend).performClick();
        // A fixed one-second pause, giving a send time to happen before the checks that it did
        // not.
        TestServer.until(() -> false, 1_000);
        assertFalse(editor.isFinishing());
        assertEquals(count, ideasOf(lesson).size());
    }

    @Test
    public void likedIdeasOpenFromTheMeTabPagedWithTheirCountLikeAndLesson() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        main.findViewById(R.id.navigation_menu).performClick();
        // Short pause for the me tab to appear before tapping its liked-ideas entry.
        TestServer.until(() -> false, 300);
        main.findViewById(R.id.profileComment).performClick();
        // Logged out, the liked-ideas entry leads to the login panel.
        assertEquals(LoginPanelActivity.class.getName(), AppStartTest.waitForNextActivity(main).getComponent().getClassName());

        TestServer.logIn("86", "13800000006");
        Lesson lesson = lessonDaysAgo(6);
        ideasWithAnOldLongOne(lesson);
        TestServer.logIn("86", "13800000005");
        // Likes every idea of the lesson not yet liked; ideasWithAnOldLongOne guarantees at least
        // eleven, so the liked list is longer than one page of ten.
        ideasOf(lesson).stream().filter(c -> !c.getMy_like()).forEach(c -> server.likeComment(c.getId()).blockingGet());
        int liked = server.getFavThoughtsCount().blockingGet().getCount();
        main.findViewById(R.id.profileComment).performClick();
        Activity likes = start(AppStartTest.waitForNextActivity(main));
        RecyclerView cards = likes.findViewById(R.id.rv_idea);
        // The liked list loads its first page of ten, then scrolling to the bottom brings it to at
        // most 20, as in the lesson list.
        assertTrue(TestServer.until(() -> cards.getAdapter().getItemCount() == 10, 5_000));
        View scroll = likes.findViewById(R.id.nested_scroll);
        scroll.scrollTo(0, 100_000);
        assertTrue(TestServer.until(() -> cards.getAdapter().getItemCount() == Math.min(20, liked), 5_000));
        assertTrue(MainScreenTest.shows(likes, likes.getString(R.string.comment_counts, liked)));
        scroll.scrollTo(0, 0);
        AppStartTest.save(likes, "ideas-05-liked");

        // The server's first liked idea, read with 0 and 1 as paging arguments, is expected to be
        // the one on the first card.
        Comment first = server.getUserFavThoughts("self", 0, 1).blockingGet().get(0).getThought();
        cardAt(cards, 0).findViewById(R.id.iv_like).performClick();
        assertTrue(TestServer.until(() -> !ideaOnServer(first).getMy_like(), 5_000));
        // The card's count is only checked to differ from the count before unliking, rather than
        // being compared with an exact value.
        assertTrue(TestServer.until(() -> !holds(cardAt(cards, 0).findViewById(R.id.tv_like_count), "" + first.getLike_count()), 2_000));

        cardAt(cards, 0).performClick();
        Activity pager = start(AppStartTest.waitForNextActivity(likes));
        assertTrue(MainScreenTest.shows(pager, first.getContent()));
        // The pager also loads the idea's lesson and shows its title.
        assertTrue(TestServer.until(() -> MainScreenTest.shows(pager, lessonOf(first).getTitle()), 5_000));
    }

    @Test
    public void discoveryButtonsLikeSkipAndRewindCardsAndMarkThemRead() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        TestServer.logIn("86", "13800000005");
        CardStackView stack = discovery(main);
        CardListAdapter cards = (CardListAdapter) stack.getAdapter();
        CardStackLayoutManager manager = (CardStackLayoutManager) stack.getLayoutManager();
        // Starts at the top card and walks forward to the first idea card not yet liked; lesson
        // cards and liked ideas are passed over.
        int unliked = manager.state.topPosition;
        while (cards.items.get(unliked).type != CardListAdapter.CardType.Comment || cards.items.get(unliked).comment.getMy_like()) {
            unliked++;
        }
        int target = unliked;
        Comment idea = cards.items.get(target).comment;
        // Makes sure the server agrees the idea is unliked before the like swipe, so the server
        // check below sees a real change.
        server.unlikeComment(idea.getId()).blockingGet();
        // Skips every card above the target; each skipped card must stay unliked and, unless it is
        // an ad, have its lesson or idea id recorded as read.
        while (manager.state.topPosition < target) {
            CardItem skipped = cards.items.get(manager.state.topPosition);
            swipe(main, R.id.btnDislike);
            assertFalse(skipped.isLike());
            // For an ad, `contains(null)` is expected to be false, so the trailing `||
            // skipped.isAd` is what lets ad cards pass.
            assertTrue(readCards().contains(skipped.isAd ? null : skipped.type == CardListAdapter.CardType.Lesson
                    ? skipped.lesson.getId() : skipped.comment.getId()) || skipped.isAd);
        }

        swipe(main, R.id.btnLike);
        assertTrue(TestServer.until(() -> ideaOnServer(idea).getMy_like(), 5_000));
        assertTrue(readCards().contains(idea.getId()));
        // The back button rewinds one card, so the top must return to the target, now showing its
        // like button selected.
        main.findViewById(R.id.btnBack).performClick();
        assertTrue(TestServer.until(() -> manager.state.topPosition == target, 5_000));
        assertTrue("the rewound card shows it is liked", main.findViewById(R.id.btnLike).isSelected());
        AppStartTest.save(main, "ideas-06-discovery");
    }

    @Test
    public void loggedOutLikeSwipeMovesTheDiscoveryButtonsOnAsASkipDoes() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        CardStackView stack = discovery(main);
        // The first card must be a content card, not an ad, so the like swipe below acts on an
        // idea or lesson.
        assertFalse(((CardListAdapter) stack.getAdapter()).items.get(0).isAd);
        swipe(main, R.id.btnLike);
        // Even though a logged-out like cannot reach the server, the stack must move on and show
        // the back button, as after a skip.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnBack).getVisibility());
    }

    @Test
    public void discoveryIdeaCardOpensTheIdeaItsAuthorAndItsLessonAndShares() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        CardStackView stack = discovery(main);
        CardListAdapter cards = (CardListAdapter) stack.getAdapter();
        CardStackLayoutManager manager = (CardStackLayoutManager) stack.getLayoutManager();
        // Skips until the top card is an idea with at least one reply, so repliesOf(idea).get(0)
        // below has an entry.
        while (cards.items.get(manager.state.topPosition).type != CardListAdapter.CardType.Comment
                || cards.items.get(manager.state.topPosition).comment.getSub_comment_count() == 0) {
            swipe(main, R.id.btnDislike);
        }
        Comment idea = cards.items.get(manager.state.topPosition).comment;
        // The top view is kept and reused after other screens open, since those screens are
        // launched from it and the stack does not move.
        View card = manager.getTopView();
        card.findViewById(R.id.iv_comment).performClick();
        assertEquals(LoginPanelActivity.class.getName(), AppStartTest.waitForNextActivity(main).getComponent().getClassName());

        TestServer.logIn("86", "13800000005");
        card.findViewById(R.id.iv_comment).performClick();
        Activity pager = start(AppStartTest.waitForNextActivity(main));
        assertTrue(MainScreenTest.shows(pager, idea.getContent()));
        String reply = repliesOf(idea).get(0).getContent();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(pager, reply), 5_000));
        // Opening from the card's comment icon also opens the reply box popup in the pager.
        assertTrue("the reply box opens", TestServer.until(() -> shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow() != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 2_000));

        card.findViewById(R.id.itemAvatar).performClick();
        Intent author = AppStartTest.waitForNextActivity(main);
        assertEquals(UserProfileActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(idea.getUser().getId(), author.getExtras().getString("user_id"));
        assertTrue(TestServer.until(() -> holds(card, lessonOf(idea).getTitle()), 5_000));
        card.findViewById(R.id.ll_lesson).performClick();
        Intent lesson = AppStartTest.waitForNextActivity(main);
        assertEquals(ArticleContainerActivity.class.getName(), lesson.getComponent().getClassName());

        card.findViewById(R.id.iv_top_share).performClick();
        TestServer.until(() -> false, 300);
        // The share dialog lives in the discovery tab's child fragment manager, so the tab
        // fragment is found first.
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DiscoveryFragment).findFirst().get();
        ShareComment shared = tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialogFragment).findFirst().get().getArguments().getParcelable("m_share_entity");
        assertEquals(idea.getId(), shared.getComment().getId());
    }

    /** The discovery tab of the main screen, once its cards are in. */
    private static CardStackView discovery(Activity main) throws InterruptedException {
        // Switches to the discovery tab, waits up to ten seconds for cards, then pauses a second
        // for the stack to lay them out.
        main.findViewById(R.id.navigation_discovery).performClick();
        CardStackView stack = main.findViewById(R.id.cardStackView);
        assertTrue(TestServer.until(() -> stack.getAdapter().getItemCount() > 0, 10_000));
        TestServer.until(() -> false, 1_000);
        return stack;
    }

    /** Presses a card button and waits until the top card has gone. */
    private static void swipe(Activity main, int button) throws InterruptedException {
        CardStackLayoutManager manager = (CardStackLayoutManager) ((CardStackView) main.findViewById(R.id.cardStackView)).getLayoutManager();
        // Records the top position so the wait checks that exactly one card left, not just that
        // something moved.
        int top = manager.state.topPosition;
        main.findViewById(button).performClick();
        assertTrue(TestServer.until(() -> manager.state.topPosition == top + 1, 5_000));
        // Pause for the swipe animation to finish before the next button press.
        TestServer.until(() -> false, 200);
    }

    /** The ids of the discovery cards the app recorded as read. */
    private static Set<String> readCards() {
        // The read ids are stored as one object under the key "read_card_lessons_id"; null means
        // none recorded yet and becomes an empty set, so callers can call contains directly.
        IdWrapper read = (IdWrapper) PreferenceUtils.getObject(RuntimeEnvironment.getApplication(), "read_card_lessons_id");
        return read == null ? Collections.emptySet() : read.getIds();
    }

    private Lesson lessonOf(Comment idea) {
        return server.getLesson(idea.getLesson_id()).blockingGet();
    }

    /** Taps the list's add button; the intent of the screen it starts. */
    private static Intent addIdea(Activity list) throws InterruptedException {
        list.findViewById(R.id.iv_add_idea).performClick();
        return AppStartTest.waitForNextActivity(list);
    }

    /** Closes the editor with text in it and answers the keep-or-drop question. */
    private static void leave(Activity editor, DialogAction answer) throws InterruptedException {
        // Closing an editor that holds text raises a MaterialDialog, which is the latest dialog
        // when its action button is pressed.
        editor.findViewById(R.id.iv_close).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(answer).performClick();
        TestServer.until(() -> false, 200);
        // Either answer closes the editor; only whether the draft survives differs.
        assertTrue(editor.isFinishing());
    }

    /** Opens the sheet of the idea on the pager's page and picks an entry, checking its text. */
    private static void sheetEntry(Activity pager, int entry, int text) throws InterruptedException {
        // The more button is looked up inside the card tagged for the current page, since other
        // pages and the list use the same id.
        onPage(pager, "idea_comment_card").findViewById(R.id.iv_more).performClick();
        clickSheetEntry(entry, pager.getString(text));
    }

    private static void clickSheetEntry(int entry, String text) throws InterruptedException {
        // Pause so the sheet is showing before it is taken as the latest dialog; the entry's text
        // is checked so a changed entry order fails here instead of acting wrongly.
        TestServer.until(() -> false, 200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView item = sheet.findViewById(entry);
        assertEquals(text, item.getText().toString());
        item.performClick();
        // Pause for the picked action to start before the caller's checks.
        TestServer.until(() -> false, 300);
    }

    /** The view the pager's adapter tagged with this prefix on the page shown. */
    private static <T extends View> T onPage(Activity pager, String tag) {
        // The pager's adapter tags views with the prefix plus the page index, so for page 2
        // "idea_like" becomes "idea_like2"; views of neighbouring pages carry other suffixes and
        // are not matched.
        ViewPager pages = pager.findViewById(R.id.view_pager);
        return pages.findViewWithTag(tag + pages.getCurrentItem());
    }

    /** Types the text into the reply box that is open and sends it. */
    private static void send(Activity pager, String text) throws InterruptedException {
        // Pause so the reply box popup is up before it is taken as the latest popup window;
        // sending must close it.
        TestServer.until(() -> false, 300);
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        ((EditText) box.getContentView().findViewById(R.id.et_comment)).setText(text);
        box.getContentView().findViewById(R.id.tv_send).performClick();
        assertFalse(box.isShowing());
    }

    /** Posts an idea a second after every idea before it, so that it is the lesson's newest. */
    private Comment newestIdea(Lesson lesson, String text) throws InterruptedException {
        // Sleeping just over a second keeps this idea's creation time later than ideas posted just
        // before it, even when times count whole seconds.
        Thread.sleep(1_100);
        return server.addLessonComment(lesson.getId(), new CommentBody(text)).blockingGet();
    }

    private List<Comment> repliesOf(Comment idea) {
        return server.getCommentReplies(idea.getId()).blockingGet();
    }

    /** Taps the idea's card on the list and opens the detail pager the tap asks for. */
    private static Activity openIdea(Activity list, Comment idea) throws Exception {
        RecyclerView cards = list.findViewById(R.id.rv_idea);
        // Clicks any laid-out card whose views show the idea's text; ideas with unique text match
        // one card.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (holds(cards.getChildAt(i), idea.getContent())) {
                cards.getChildAt(i).performClick();
            }
        }
        Intent opened = AppStartTest.waitForNextActivity(list);
        assertEquals(IdeaViewPagerActivity.class.getName(), opened.getComponent().getClassName());
        Activity pager = start(opened);
        // Pause for the pager's pages and replies to start loading.
        TestServer.until(() -> false, 500);
        return pager;
    }

    /** How a card shows a like count: none when there are none. */
    private static String likes(int count) {
        // With 0 it returns empty text, with 5 it returns "5".
        return count == 0 ? "" : "" + count;
    }

    private static View cardAt(RecyclerView cards, int position) {
        // Works only for positions the RecyclerView has laid out; for others the view holder is
        // null and this throws.
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The idea of the lesson whose text this card shows. */
    private Comment ideaShownOn(View card, Lesson lesson) {
        // Matches the card's text exactly against the server's ideas and takes the first match, so
        // seeded ideas need distinct text; with no match, get() throws.
        String text = ((TextView) card.findViewById(R.id.itemContent)).getText().toString();
        return ideasOf(lesson).stream().filter(c -> text.equals(c.getContent())).findFirst().get();
    }

    private Comment ideaOnServer(Comment idea) {
        return server.getComment(idea.getId()).blockingGet();
    }

    /** Picks an entry of the sort menu the list's more button opens. */
    private static void sortBy(Activity list, int entry) throws InterruptedException {
        // The more button is looked up inside the top bar, since cards use the same id for their
        // own more button.
        list.findViewById(R.id.top_bar_frame).findViewById(R.id.iv_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(entry).performClick();
        TestServer.until(() -> false, 200);
    }

    /** Whether a card of the list holds this text. */
    private static boolean shown(RecyclerView cards, String text) {
        // Only attached child views are checked, so a card counts as shown only while it is laid
        // out.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (holds(cards.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view or one inside it is a TextView showing this text. */
    static boolean holds(View view, String text) {
        // Searches the view tree depth first; contentEquals compares the text as displayed, so
        // styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The lesson's ideas on the server, with u6's long idea and at least ten ideas newer than it
     * (posted by the user logged in).
     */
    private List<Comment> ideasWithAnOldLongOne(Lesson lesson) throws InterruptedException {
        // Reuses the long idea if it exists; otherwise posts it and waits just over a second so
        // every idea posted after it is strictly newer.
        List<Comment> ideas = ideasOf(lesson);
        Comment old = ideas.stream().filter(c -> LONG_IDEA.equals(c.getContent())).findFirst().orElse(null);
        if (old == null) {
            old = server.addLessonComment(lesson.getId(), new CommentBody(LONG_IDEA)).blockingGet();
            Thread.sleep(1_100);
        }
        long at = old.getCreated_at();
        // Counts ideas strictly newer than the long one and posts only what is missing: with 4
        // newer it posts 6, numbered 4 to 9; with 10 or more it posts none.
        for (long newer = ideas.stream().filter(c -> c.getCreated_at() > at).count(); newer < 10; newer++) {
            server.addLessonComment(lesson.getId(), new CommentBody("远山的想法 " + newer)).blockingGet();
        }
        // Reads the list again so the caller sees the ideas just posted.
        return ideasOf(lesson);
    }

    /** The lesson of this many days before today on the server. */
    private Lesson lessonDaysAgo(int days) {
        // Sorts all lessons by day number, highest first, so index 0 is the latest and index 6 the
        // seventh; the call fails if fewer lessons exist.
        return server.getLessons(null, null, null).blockingGet().stream()
                .sorted(Comparator.comparingInt(Lesson::getDate_by_day).reversed()).collect(Collectors.toList()).get(days);
    }

    private List<Comment> ideasOf(Lesson lesson) {
        // Reads the lesson's ideas with 0 and 256 as paging arguments; ideas beyond that page
        // would not be counted.
        return server.getLessonComments(lesson.getId(), 0, 256).blockingGet();
    }

    /** From the home tab into the lesson, then its idea count into the list of its ideas. */
    private static Activity openIdeaList(Lesson lesson) throws Exception {
        // The expected count comes from the lesson's stats, and the wait requires both that count
        // and a first idea preview, so the article's ideas have loaded before the count is tapped.
        Activity article = ArticleTest.openFromHome(ArticleTest.launchHome().get(), lesson);
        int count = AppServices.getService().getLessonStats(lesson.getId()).blockingGet().getComment_count();
        assertTrue("the lesson's ideas are in", TestServer.until(() -> holds(article.findViewById(R.id.tv_idea_count), "" + count)
                && ((TextView) article.findViewById(R.id.itemContentComment1)).length() > 0, 5_000));
        article.findViewById(R.id.tv_idea_count).performClick();
        Intent opened = AppStartTest.waitForNextActivity(article);
        assertEquals(IdeaListActivity.class.getName(), opened.getComponent().getClassName());
        Activity list = start(opened);
        TestServer.until(() -> false, 300);
        return list;
    }

    /**
     * Starts the activity with a copy of the intent, as Android hands it over between activities
     * (Robolectric hands over the very objects, which both screens would then change).
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // Writes the intent into a parcel and reads it back from position 0 to build an
        // independent copy; the parcel is recycled only after the copy is made.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return AppStartTest.start(copy);
    }
}
