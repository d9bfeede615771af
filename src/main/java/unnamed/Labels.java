/*
 * Holds the game's Vietnamese user-facing texts as public static fields, either single messages or
 * arrays whose entries callers pick by position, so reordering an array changes which message
 * appears where. None of the fields is final, so any code can replace a text at run time and every
 * later reader sees the new value.
 */
package unnamed;

public class Labels
{
	// Common labels
	public static String appTitle = "Next Farm ";
	public static String weedingMsg = "Đang diệt sâu cỏ";
	public static String feedingMsg = "Đang cho ăn";
	public static String healingMsg = "Đang chữa bệnh";
	public static String doneMsg = "Xong";
	/**
	 * Ends with a newline, so anything concatenated after it starts on the next line.
	 */
	public static String noHungerMsg = "Không đói\n";
	public static String stomachAchMsg = "No bụng";
	public static String foodGoneMsg = "Hết thức ăn";
	public static String unsupportedMsg = "Chưa hỗ trợ";
	/**
	 * Holds the same text as foodGoneMsg, but editing one leaves the other unchanged.
	 */
	public static String foodEndedMsg = "Hết thức ăn";
	public static String noFeedAllMsg = "Không cho ăn\nTất cả đều không đói";
	public static String feedDoneMsg = "Cho ăn xong";
	public static String noteLabel = "Chú ý:";
	public static String addStaffLabel = "Thêm NV";
	/**
	 * Entry 4 ends and entry 5 begins with a space, so joining either to a number keeps them
	 * apart.
	 */
	public static String[] sellStatusTexts = new String[]{"Đang bán", "Còn non", "Bơm máu đi đã", "Bye bye T.T", "Đã bán ", " con", "Không có gì để bán"};
	public static String[] sellOptions = new String[]{"Bán gà", "Bán cá", "Bán all"};

	// Work labels
	public static String[] spraySteps = new String[]{"Đang bơm thuốc ...", "Hêt thuốc bổ", "Đã bơm thuốc", "Bơm thuốc xong", "Không có gì để làm"};
	public static String[] healSteps = new String[]{"Đang chữa bệnh...", "Hết tiêu chảy", "Hết thuốc tiêu chảy", "Hết cúm", "Hết thuốc cúm", "Chữa xong", "Không có gì để làm"};
	/**
	 * PlowAllAction shows entry 0 while it works, entry 1 when it cleared at least one plot and
	 * entry 2 when it cleared none, so these positions must keep this order.
	 */
	public static String[] plowSteps = new String[]{"Đang làm đất...", "Đã làm đất xong", "Không có việc để làm"};
	public static String[] seedSteps = new String[]{"Đang gieo hạt ...", "Hết giống rồi!\nMua thêm đi!", "Đã gieo hạt xong", "Không có việc để làm"};
	public static String emptySeedMsg = "Kho đã hết giống.";
	public static String[] fertilizeSteps = new String[]{"Không có phân", "Đợi...", "Hết phân bón", "Đã bón phân", "Không bón phân\nTất cả đều khỏe"};
	public static String[] waterSteps = new String[]{"Đang tưới", "Đã tưới nước"};
	public static String[] harvestSteps = new String[]{"Đang thu hoạch", "Đã thu hoạch", "Không có gì cả"};
	public static String[] weedSteps = new String[]{"Đợi...", "Hết thuốc diệt cỏ rổi", "Hết thuốc trừ sâu", "Đã diệt cỏ và sâu", "Không có cỏ và sâu"};

	// Main menu labels
	public static String[] mainMenuItems = new String[]
		{
			"Chăm sóc", "Nông trại", "Vật nuôi", "Cửa hàng",
			"Rút tiền nhanh",
			"Đăng xuất", "Chuyển nv", "Thoát"
		};

	// Common menu icons
	public static String[] iconFileNames = new String[]
		{
			"bug_delete.png", "cookie_chocolate.png", "cart.png", "tree.png",
			"apple.png", "cure.png", "vac.png", "money.png"
		};

	/**
	 * Ten names, two more than mainMenuItems and iconFileNames hold, so an index valid here is not
	 * always valid in those eight-entry arrays.
	 */
	public static String[] actionNames = new String[]
		{
			"Diệt cỏ, sâu", "Bón phân", "Thu hoạch", "Gieo hạt", "Cho ăn",
			"Chữa bệnh", "Bơm thuốc", "Bán", "Tưới nước", "Làm đất"
		};
	/**
	 * Entry 0 ends and entry 1 begins with a space, and entry 2 is a bare colon separator.
	 */
	public static String[] daysTexts = new String[]{"con song ", " ngay", ":"};

	public static String[] autoChatMsgs = new String[]
		{
			"OK", "Đã hết danh sách \nQuay lại đầu danh sách ?"
		};
	public static String[] accountMsgs = new String[]
		{
			"Nhập tk", "Nhập mk", "Đã tồn tại", "Thêm vào thành công", "Chọn menu -> thêm vào", "Chọn nhân vật", "Trở về", "Đang chuyển tài khoản"
		};

	// Shop/Buy menu labels
	public static String[] buyLabels = new String[]{"Mua", "Mua Vật Nuôi", "Số lượng:"};
	public static String[] buyMsgs = new String[]{"Số lượng:", "Số lần mua không đúng", "Mua giống"};
	public static String buyLabel = "Mua";
	/**
	 * Starts with a newline, so appending it puts the question on its own line.
	 */
	public static String buyConfirmMsg = "\nMua?";
	public static String okLabel = "OK";

	static
	{
		// Unused menu texts
		String[] chatMenuLabels = new String[]
			{
				"AutoChat", "OK", "Hủy", "Hướng dẫn: Mỗi lời nhắn để ở mỗi dòng."
			};

		String[] autoChatLabels = new String[]
			{
				"Đặt nội dung", "Bật", "Tắt", "Hướng dẫn",
				"AutoChat", "Các lời chat được đặt trên các dòng khác nhau." +
				"VD:\n\nfarmtools.example\nChia sẻ, trao đổi về Game\nGhé thăm wap các bạn nhé!\nFrom:\n http://farmtools.example",
				"AutoChat Menu"
			};

		String[] menuLabels = new String[]
			{
				"V.i.P", "Công trình", "Chuyển nv", "Đăng xuất"
			};

		String[] kissMenuLabels = new String[]
			{
				"Auto Chat", "Xem giờ", "AutoKiss"
			};

		String[] kissActionLabels = new String[]
			{
				"Bật Auto Kiss", "Tắt Auto Kiss", "Trở về", "AutoKiss"
			};

		String[] kissStatusMsgs = new String[]{"Đã bật Auto Kiss", "Đã tắt Auto Kiss"};
	}
}
