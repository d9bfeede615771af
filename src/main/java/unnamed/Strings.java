/*
 * All texts are public static fields read directly by the screens and open to reassignment at run
 * time; nothing in this class loads or switches them. Some names share the same text (close and
 * closeLabel, goldSuffix and unitSuffix, levelLabel and levelWord), so changing one leaves its
 * twins as they were.
 */
package unnamed;

/**
 * Game texts in Vietnamese, beside the tool texts of Labels. Arrays are read by index elsewhere.
 */
public final class Strings
{
	public static String accept = "Đồng ý";
	public static String close = "Đóng";
	public static String cancel = "Hủy";
	public static String ignore = "Bỏ qua";
	/**
	 * TextInput builds its OK and Back commands from okLabel and backLabel when each instance is
	 * created, so a later change only reaches instances made afterwards.
	 */
	public static String okLabel = "OK";
	public static String backLabel = "Trở về";
	public static String selectLabel = "Chọn";
	public static String clearLabel = "Xóa";
	public static String sendLabel = "Gửi";
	public static String closeLabel = "Đóng";
	public static String hostLabel = "Chủ phòng";
	public static String neverAskLabel = "Không hỏi lại";
	/** 0 declines, 1 accepts once, 2 always accepts. */
	public static String[] soundOptions = new String[]{"Không", "Có", "Luôn nghe"};
	/** Indexed by the use mode of ConfirmUseAction. */
	public static String[] confirmOptions = new String[]{"Dùng vật phẩm này?", "Vật phẩm đang dùng. Thay?", "Dùng cho bạn bè?"};
	public static String confirmText = "Bạn có chắc muốn bỏ?";
	public static String connectingText = "Đang kết nối...";
	public static String disconnected = "Mất kết nối với máy chủ";
	public static String waitMessage = "Xin chờ...";
	public static String errorMessage = "Có lỗi xảy ra";
	public static String menuTitle = "Trò chơi";
	public static String sceneTitle = "Thông tin";
	public static String targetPrompt = "Chọn mục tiêu";
	public static String removedText = "Bạn đã bị mời ra khỏi phòng";
	public static String movedText = "Đã đổi chỗ";
	/**
	 * This suffix, amountSuffix, goldSuffix, unitSuffix and levelLabel begin with a space so they
	 * can follow a number directly; levelSuffix has none.
	 */
	public static String countSuffix = " người";
	public static String gainText = "được";
	public static String lossText = "mất";
	public static String amountSuffix = " máu";
	/**
	 * Ends with a space so the text after it joins directly.
	 */
	public static String messagePrefix = "Bạn ";
	public static String visitText = "đang thăm nhà ";
	public static String playerPrefix = "Người chơi ";
	/**
	 * Labels ending in a colon and space take their value appended right after them.
	 */
	public static String moneyLabel = "Tiền: ";
	public static String hpLabel = "Máu";
	public static String attackLabel = "Công";
	public static String defenseLabel = "Thủ";
	public static String critLabel = "Chí mạng";
	/**
	 * Index 0 is a heading prefix ending in a colon, not a stat; the stat names sit at indexes 1
	 * to 5.
	 */
	public static String[] statLabels = new String[]{"Chỉ số: ", "Công", "Thủ", "Tốc độ", "May mắn", "Phép"};
	public static String levelSuffix = "cấp";
	public static String levelLabel = " cấp";
	public static String levelWord = " cấp";
	public static String noItem = "không có";
	public static String itemLabel = "Vật phẩm";
	public static String itemPanelTitle = "Cửa hàng";
	/**
	 * Both tab prefixes end with a space to sit before a name.
	 */
	public static String altTabPrefix = "[Phụ] ";
	public static String mainTabPrefix = "[Chính] ";
	/**
	 * UnitIconButton appends a unit's formatted coordinates to this.
	 */
	public static String locationLabel = "Vị trí: ";
	public static String posLabel = "Tọa độ: ";
	public static String priceLabel = "Giá: ";
	/**
	 * ShowOrderAction appends the order amount straight after this label.
	 */
	public static String quantityLabel = "Số lượng: ";
	public static String goldSuffix = " xu";
	public static String unitSuffix = " xu";
	public static String healthLabel = "Sức khỏe: ";
	/** Index 2 names the value line of a planted slot. */
	public static String[] healthTexts = new String[]{"Khỏe", "Yếu", "Giá trị"};

	// lobby, mini-games, chat, town and builder screens
	public static String readyLabel = "Sẵn sàng";
	public static String startLabel = "Bắt đầu";
	public static String chatLabel = "Chat";
	public static String kickLabel = "Mời ra";
	public static String leaveLabel = "Rời bàn";
	public static String sitLabel = "Ngồi";
	public static String playLabel = "Đánh";
	public static String passLabel = "Bỏ lượt";
	public static String layLabel = "Hạ bài";
	public static String endLabel = "Kết thúc";
	public static String pauseLabel = "Tạm dừng";
	public static String resumeLabel = "Tiếp tục";
	public static String betLabel = "Đặt cược";
	public static String moveLabel = "Chuyển";
	public static String boardTitle = "Khu vực";
	public static String tableTitle = "Bàn chơi";
	public static String takeLabel = "Ăn";
	/**
	 * Ends with a colon and space for the value to follow.
	 */
	public static String winnerLabel = "Thắng: ";
	public static String messagesTitle = "Tin nhắn";
	public static String townTitle = "Thành phố";
	public static String visitLabel = "Thăm nhà";
	public static String unvisitLabel = "Thôi thăm";
	public static String viewLabel = "Xem";
	public static String targetLabel = "Mục tiêu";
	public static String tradeLabel = "Giao dịch";
	public static String teleportLabel = "Dịch chuyển";
	/**
	 * Has no colon; ShowOrderAction adds ": " itself before the growth time.
	 */
	public static String timerLabel = "Hẹn giờ";
	public static String useLabel = "Dùng";
	public static String dropLabel = "Bỏ";
	public static String placeLabel = "Đặt";
	public static String nameLabel = "Đặt tên";
	public static String builderTitle = "Công trình";
	public static String rankingTitle = "Xếp hạng";
	public static String volumeLabel = "Âm lượng";
	public static String saveLabel = "Lưu";
	public static String refreshLabel = "Làm mới";

	/**
	 * Folder of the bundled data files, prefixed to "/data/..." resource names; empty for the root.
	 */
	public static String getResourcePath()
	{
		return "";
	}
}
